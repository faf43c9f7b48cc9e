package com.tencent.wework.enterprise.todo.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.enterprise.todo.controller.CalendarEventDetailActivity;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppointmentDateUtil;
import unnamed.CalendarOccurrenceManager;
import unnamed.ResourceUtils;
import unnamed.StringUtil;
import unnamed.WrapCalOccurrence;

/**
 * The calendar: today's events, each opening its detail. The param says where it was opened from
 * and which tab it shows first.
 */
public class CalendarActivity extends Activity {
    private static final String EXTRA_PARAM = "extra_todo_list_param";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context, TodoListFragment_ToDoListParam param) {
            Intent intent = new Intent(context, CalendarActivity.class);
            intent.putExtra(EXTRA_PARAM, param);
            return intent;
        }
    }

    private final List<WwCalendar.CalOccurrence> occurrences = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position < occurrences.size()) {
                CalendarEventDetailActivity.start(this, new CalendarEventDetailActivity_Params(MessageNano.toByteArray(occurrences.get(position)), false, null, false));
            }
        });
        setContentView(listView);

        int today = (int) AppointmentDateUtil.toDayNumberFromMillis(System.currentTimeMillis());
        CalendarOccurrenceManager.Companion.loadPeriod(today, (ret, dayEvents) -> {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            occurrences.clear();
            adapter.clear();
            for (WrapCalOccurrence event : dayEvents) {
                WwCalendar.CalOccurrence occurrence = event.getOccurrence();
                occurrences.add(occurrence);
                adapter.add(format.format(new Date(occurrence.starttime * 1000L)) + "  " + StringUtil.utf8String(occurrence.event.subject));
            }
            if (occurrences.isEmpty()) {
                adapter.add(ResourceUtils.getString(R.string.calendar_no_events));
            }
        });
    }
}
