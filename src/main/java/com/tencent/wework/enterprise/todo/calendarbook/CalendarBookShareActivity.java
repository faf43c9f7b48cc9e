package com.tencent.wework.enterprise.todo.calendarbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.CalendarCgi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.CalendarBookMemberRepository;
import unnamed.CalendarShareAdapter;
import unnamed.CalendarShareUser;
import unnamed.StringUtil;

/**
 * The sharing of a calendar book with one member: which calendar (its title and description) the
 * share is about. The mode says how the screen was opened (2: from the book's member list). Opened
 * for a calendar without a share, it is that member list: the members the calendar is shared with
 * (CalendarShareAdapter), each opening its share.
 */
public class CalendarBookShareActivity extends Activity {
    private static final String EXTRA_MODE = "extra_mode";
    private static final String EXTRA_SHARE_INFO = "extra_share_info";
    private static final String EXTRA_CALENDAR = "extra_calendar";

    public static Intent createIntent(Context context, int mode, CalendarCgi.ShareInfo shareInfo, CalendarCgi.CalendarDetail calendarDetail) {
        Intent intent = new Intent(context, CalendarBookShareActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        if (shareInfo != null) {
            intent.putExtra(EXTRA_SHARE_INFO, MessageNano.toByteArray(shareInfo));
        }
        if (calendarDetail != null) {
            intent.putExtra(EXTRA_CALENDAR, MessageNano.toByteArray(calendarDetail));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        TextView describeView = new TextView(this);
        content.addView(titleView);
        content.addView(describeView);
        byte[] calendar = getIntent().getByteArrayExtra(EXTRA_CALENDAR);
        if (calendar != null) {
            try {
                CalendarCgi.CalendarDetail detail = CalendarCgi.CalendarDetail.parseFrom(calendar);
                titleView.setText(StringUtil.utf8String(detail.title));
                describeView.setText(StringUtil.utf8String(detail.describe));
                if (!getIntent().hasExtra(EXTRA_SHARE_INFO)) {
                    showMembers(content, detail);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                titleView.setText("");
            }
        }
        setContentView(content);
    }

    private void showMembers(LinearLayout content, CalendarCgi.CalendarDetail detail) {
        TextView headingView = new TextView(this);
        headingView.setText(R.string.calendar_book_members);
        content.addView(headingView);
        RecyclerView memberList = new RecyclerView(this);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        CalendarShareAdapter adapter = new CalendarShareAdapter();
        adapter.setCalendarDetail(detail);
        memberList.setAdapter(adapter);
        content.addView(memberList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        List<CalendarCgi.ShareInfo> shares = detail.shares == null ? new ArrayList<>() : Arrays.asList(detail.shares);
        CalendarBookMemberRepository.INSTANCE.requestData(shares,
                (Function1<List<CalendarShareUser>, Unit>) members -> {
                    adapter.setList(new ArrayList<>(members));
                    adapter.notifyDataSetChanged();
                    return Unit.INSTANCE;
                },
                (Function2<Integer, Object, Unit>) (code, error) -> Unit.INSTANCE);
    }
}
