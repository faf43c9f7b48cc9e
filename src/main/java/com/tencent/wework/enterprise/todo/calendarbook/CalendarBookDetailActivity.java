package com.tencent.wework.enterprise.todo.calendarbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

/** Hosts a calendar's detail page (CalendarBookDetailFragment) for the calendar its intent names. */
public class CalendarBookDetailActivity extends SuperActivity {

    public static Intent createIntent(Context context, CalendarBookDetailFragment.DetailParam param) {
        return new Intent(context, CalendarBookDetailActivity.class)
                .putExtra(CalendarBookDetailFragment.ARG_TYPE, param.getType())
                .putExtra(CalendarBookDetailFragment.ARG_CALENDAR_ID, param.getCalendarId())
                .putExtra(CalendarBookDetailFragment.ARG_ACCOUNT_ID, param.getAccountId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            CalendarBookDetailFragment page = new CalendarBookDetailFragment();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
    }
}
