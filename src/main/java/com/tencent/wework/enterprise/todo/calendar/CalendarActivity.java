package com.tencent.wework.enterprise.todo.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.enterprise.todo.calendar.views.SchduleRv;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity;
import com.tencent.wework.enterprise.todo.controller.CalendarEventDetailActivity;
import com.tencent.wework.foundation.model.pb.WwCalendar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AllDayEventAdapter;
import unnamed.AppointmentDateUtil;
import unnamed.CalendarConfig;
import unnamed.CalendarOccurrenceManager;
import unnamed.DayCalendarAdapter;
import unnamed.DayDescData;
import unnamed.DayItemData;
import unnamed.ItemActionCallback;
import unnamed.MonthPagerSnapHelper;
import unnamed.ScheduleListener;
import unnamed.ScheduleRvPagerAdapter;
import unnamed.WeekDayAdapter;
import unnamed.WrapCalOccurrence;

/**
 * The calendar. Its day view is the grid of days (DayCalendarAdapter) over the schedule list of
 * the chosen day, a page a day (ScheduleRvPagerAdapter), the grid snapping to a week's row when
 * dragged (MonthPagerSnapHelper); its week view lists the days a row each
 * with their schedules (WeekDayAdapter). Back and Next go a page on: a day, or a week. A schedule
 * opens its detail; the free part of a day asks for a new schedule. The param says where it was
 * opened from and which tab it shows first.
 */
public class CalendarActivity extends Activity implements ScheduleListener {
    private static final String EXTRA_PARAM = "extra_todo_list_param";
    private static final int REQUEST_CREATE = 1;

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

    private final DayCalendarAdapter dayAdapter = new DayCalendarAdapter();
    private final WeekDayAdapter weekAdapter = new WeekDayAdapter();
    private HashMap<Integer, ArrayList<WrapCalOccurrence>> eventMap = new HashMap<>();
    private TextView titleView;
    private RecyclerView dayGrid;
    private GridLayoutManager gridLayoutManager;
    private ViewPager pager;
    private View dayView;
    private RecyclerView weekList;
    private LinearLayoutManager weekLayoutManager;
    private int selectedDay;
    private int loadedYear;
    private int loadedMonth;
    private boolean resumedBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_activity);
        titleView = findViewById(R.id.calendar_title);
        dayView = findViewById(R.id.calendar_day_view);
        findViewById(R.id.calendar_prev).setOnClickListener(v -> goTo(selectedDay - step()));
        findViewById(R.id.calendar_next).setOnClickListener(v -> goTo(selectedDay + step()));
        findViewById(R.id.calendar_day_tab).setOnClickListener(v -> showMonthView(true));
        findViewById(R.id.calendar_week_tab).setOnClickListener(v -> showMonthView(false));

        int today = AppointmentDateUtil.instance.getTodayDayNumber();
        selectedDay = today;
        int weekStart = CalendarConfig.Companion.getGlobalCalendar().weekStart;

        dayGrid = findViewById(R.id.calendar_day_grid);
        gridLayoutManager = new GridLayoutManager(this, 7);
        dayGrid.setLayoutManager(gridLayoutManager);
        dayAdapter.setWeekStartFrom(weekStart);
        dayAdapter.setTodayIndex(today);
        dayAdapter.setEventMap(eventMap);
        dayAdapter.setCalendarListener(new ItemActionCallback() {
            @Override
            public void onBindItem(DayItemData item, int events, int todos) {
                if (item.getDayPos() == selectedDay) {
                    titleView.setText(AppointmentDateUtil.instance.getYearMonthTitle(item.getDayPos()));
                }
            }

            @Override
            public void onSelected(int day) {
                goTo(day);
            }

            @Override
            public void onScrolled(int year, int month) {
                load(year, month - 1, false);
            }
        });
        dayGrid.setAdapter(dayAdapter);
        MonthPagerSnapHelper snapHelper = new MonthPagerSnapHelper();
        snapHelper.setEdgeOffset(dayAdapter.getFirstDayOffset());
        snapHelper.setOnPageSelectedListener(position ->
                titleView.setText(AppointmentDateUtil.instance.getYearMonthTitle(dayAdapter.toDayIndex(position))));
        snapHelper.attachToRecyclerView(dayGrid);

        pager = findViewById(R.id.calendar_day_pager);
        pager.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof SchduleRv) {
                    fillPage((SchduleRv) child);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        pager.setAdapter(new ScheduleRvPagerAdapter());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selectedDay) {
                    goTo(position);
                }
            }
        });

        weekList = findViewById(R.id.calendar_week_list);
        weekLayoutManager = new LinearLayoutManager(this);
        weekList.setLayoutManager(weekLayoutManager);
        weekAdapter.setLayoutManager(weekLayoutManager);
        weekAdapter.setWeekStartFrom(weekStart);
        weekAdapter.setTodayIndex(today);
        weekAdapter.setCurrentDayMap(eventMap);
        weekAdapter.setScheduleListener(this);
        weekAdapter.setCalendarDayListener((title, day) -> {
            if (!CalendarConfig.Companion.isMonthView()) {
                titleView.setText(title);
            }
        });
        weekList.setAdapter(weekAdapter);

        showMonthView(CalendarConfig.Companion.isMonthView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK && data != null) {
            selectedDay = data.getIntExtra(CalendarCreateActivity.EXTRA_START_DAY, selectedDay);
        }
    }

    /** Back from another screen (a new event written, say), the events are loaded again. */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumedBefore) {
            DayDescData day = AppointmentDateUtil.instance.getDayDesc(selectedDay);
            load(day.getYear(), day.getMonth() - 1, true);
            goTo(selectedDay);
        }
        resumedBefore = true;
    }

    private int step() {
        return CalendarConfig.Companion.isMonthView() ? 1 : 7;
    }

    private void showMonthView(boolean monthView) {
        CalendarConfig.Companion.setMonthView(monthView);
        dayView.setVisibility(monthView ? View.VISIBLE : View.GONE);
        weekList.setVisibility(monthView ? View.GONE : View.VISIBLE);
        goTo(selectedDay);
    }

    /** Shows the day: its page and its cell in the day view, its week in the week view. */
    private void goTo(int day) {
        selectedDay = day;
        DayDescData desc = AppointmentDateUtil.instance.getDayDesc(day);
        load(desc.getYear(), desc.getMonth() - 1, false);
        titleView.setText(AppointmentDateUtil.instance.getYearMonthTitle(day));
        if (CalendarConfig.Companion.isMonthView()) {
            pager.setCurrentItem(day, false);
            dayAdapter.selectDay(day, gridLayoutManager);
            // The adapter steps the grid a row at a time; a day further off (weeks stepped in the
            // week view) is scrolled to straight away.
            int position = dayAdapter.toAdapterPosition(day);
            if (position < gridLayoutManager.findFirstVisibleItemPosition() - 7 || position > gridLayoutManager.findLastVisibleItemPosition() + 7) {
                gridLayoutManager.scrollToPositionWithOffset(position, 0);
            }
            dayAdapter.notifyDataSetChanged();
        } else {
            int position = weekAdapter.toIndex(dayAdapter.alignToWeekStart(day));
            while (position < 0) {
                weekAdapter.loadPreviousMonth();
                position = weekAdapter.toIndex(dayAdapter.alignToWeekStart(day));
            }
            while (position + 7 > weekAdapter.getItemCount()) {
                weekAdapter.loadNextMonth();
            }
            weekLayoutManager.scrollToPositionWithOffset(position, 0);
            weekAdapter.notifyDataSetChanged();
        }
    }

    /** Loads the events around the month (0-based), and shows them once they are there. */
    private void load(int year, int month, boolean force) {
        if (!force && year == loadedYear && month == loadedMonth) {
            return;
        }
        loadedYear = year;
        loadedMonth = month;
        CalendarOccurrenceManager.Companion.loadMonth(year, month, force, (y, m, data) -> {
            eventMap = new HashMap<>(data);
            dayAdapter.setEventMap(eventMap);
            weekAdapter.setCurrentDayMap(eventMap);
            dayAdapter.notifyDataSetChanged();
            weekAdapter.notifyDataSetChanged();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i) instanceof SchduleRv) {
                    fillPage((SchduleRv) pager.getChildAt(i));
                }
            }
        });
    }

    /** The schedule list of the page's day. */
    private void fillPage(SchduleRv page) {
        AllDayEventAdapter adapter = new AllDayEventAdapter();
        ArrayList<WrapCalOccurrence> events = eventMap.get(page.getChosedPos());
        adapter.setPinnedEvents(events != null ? events : new ArrayList<>());
        adapter.setSelectedPosition(page.getChosedPos());
        adapter.setScheduleListener(this);
        adapter.refresh();
        page.setAdapter(adapter);
    }

    @Override
    public void onNewScheduleRequested(int index) {
        int day = index >= 0 ? index : selectedDay;
        long start = AppointmentDateUtil.getDayStartMillis(day) + CalendarConfig.Companion.getAmStartMillis();
        CalendarCreateActivity_Params params = new CalendarCreateActivity_Params();
        params.calendarParam = new CalendarCreateFragment_Params(null, false, start, false, "", -1024L);
        startActivityForResult(new Intent(this, CalendarCreateActivity.class).putExtra(CalendarCreateActivity.EXTRA_PARAM, params), REQUEST_CREATE);
    }

    @Override
    public void onScheduleClicked(boolean systemEvent, WwCalendar.CalOccurrence occurrence) {
        if (occurrence != null) {
            CalendarEventDetailActivity.start(this, new CalendarEventDetailActivity_Params(MessageNano.toByteArray(occurrence), systemEvent, null, false));
        }
    }
}
