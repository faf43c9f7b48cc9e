package com.tencent.wework.multitalk.controller.meeting.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.VoipConference;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.ItemViewHolder;
import unnamed.ListItem3;
import unnamed.MeetingItem;
import unnamed.MemberAdapter;
import unnamed.MemberCountItem;
import unnamed.MemberData2;

/** The detail of a booked meeting that has not ended, as one invited to it sees it. */
public class MeetingUsrDetailActivity extends VoipMeetingDetailBaseActivity {

    public static final Companion Companion = new Companion();

    /** The invited see the meeting, then its members under their count ("Members (2)"). */
    private final MemberAdapter memberAdapter = new MemberAdapter();
    private MemberCountItem countItem;
    private ItemViewHolder countRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = findViewById(android.R.id.content);
        View meeting = content.getChildAt(0);
        content.removeView(meeting);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(meeting, new LinearLayout.LayoutParams(-1, -2));
        countRow = countItem.createViewHolder(column);
        countItem.bindViewHolder(countRow);
        column.addView(countRow.itemView);
        RecyclerView members = new RecyclerView(this);
        members.setLayoutManager(new LinearLayoutManager(this));
        members.setAdapter(memberAdapter);
        column.addView(members, new LinearLayout.LayoutParams(-1, -1));
        setContentView(column);
    }

    @Override
    protected void showRows(MeetingItem meeting, User[] users) {
        List<ListItem3<?>> meetingRow = new ArrayList<>();
        meetingRow.add(meeting);
        adapter.setList(meetingRow);
        final List<ListItem3<?>> rows = new ArrayList<>();
        for (User user : users == null ? new User[0] : users) {
            if (user != null) {
                MemberData2 row = new MemberData2(user.getHeadUrl(), user.getDisplayName());
                row.setVid(user.getRemoteId());
                rows.add(row);
            }
        }
        memberAdapter.setList(rows);
        countItem = MemberCountItem.Companion.build(info -> {
            info.setTitle(getString(com.tencent.wework.R.string.contacts_meeting_members));
            info.setMemberCount(rows.size());
            return Unit.INSTANCE;
        });
        if (countRow != null) {
            countItem.bindViewHolder(countRow);
        }
    }

    public static final class Companion {

        /** The screen of that appointment, which it carries as its bytes. */
        public Intent createIntent(Context context, VoipConference.MeetingAppoint appoint) {
            return new Intent(context, MeetingUsrDetailActivity.class).putExtra(EXTRA_APPOINT, MessageNano.toByteArray(appoint));
        }
    }
}
