package com.tencent.wework.enterprise.todo.calendarbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.foundation.model.pb.CalendarCgi;

import kotlin.Unit;
import unnamed.CalendarBookDetailRepository;
import unnamed.CalendarDetailHelper;
import unnamed.StringUtil;

/**
 * A calendar's detail page (hosted by CalendarBookDetailActivity): the calendar that its arguments
 * name (DetailParam), loaded through CalendarBookDetailRepository: its title in its colour, its
 * description, and its members (CalendarBookShareActivity).
 */
public class CalendarBookDetailFragment extends SuperFragment {

    static final String ARG_TYPE = "extra_type";
    static final String ARG_CALENDAR_ID = "extra_calendar_id";
    static final String ARG_ACCOUNT_ID = "extra_account_id";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        final TextView titleView = new TextView(inflater.getContext());
        titleView.setId(R.id.calendar_book_detail_title);
        page.addView(titleView);
        final TextView describeView = new TextView(inflater.getContext());
        page.addView(describeView);
        final Button membersView = new Button(inflater.getContext());
        membersView.setId(R.id.calendar_book_detail_members);
        membersView.setText(R.string.calendar_book_detail_members);
        membersView.setVisibility(View.GONE);
        page.addView(membersView);
        Bundle arguments = getArguments();
        DetailParam param = new DetailParam(arguments.getInt(ARG_TYPE), arguments.getString(ARG_CALENDAR_ID),
                arguments.getString(ARG_ACCOUNT_ID));
        CalendarBookDetailRepository.INSTANCE.fetchDetail(param, book -> {
            // a calendar no longer there (or not seen by the user) shows nothing
            if (!CalendarDetailHelper.Companion.isValid(book) || getActivity() == null) {
                return Unit.INSTANCE;
            }
            titleView.setTextColor(CalendarDetailHelper.Companion.getColor(book));
            CalendarDetailHelper.Companion.getTitle(book, titleView::setText);
            describeView.setText(StringUtil.utf8String(book.describe));
            membersView.setVisibility(View.VISIBLE);
            membersView.setOnClickListener(v -> startActivity(CalendarBookShareActivity.createIntent(getActivity(), 1, null, book)));
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
        return page;
    }

    /** The book to show: where it comes from (CalendarBookItem's type), its id and mail account. */
    public static final class DetailParam {
        private final int type;
        private final String calendarId;
        private final String accountId;

        public DetailParam(int type, String calendarId, String accountId) {
            this.type = type;
            this.calendarId = calendarId;
            this.accountId = accountId;
        }

        public int getType() {
            return type;
        }

        public String getCalendarId() {
            return calendarId;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
