/*
 * Drives a list of day rows over a sliding window of day indices. An adapter position maps to a
 * day by adding baseOffset, which setTodayIndex places three days before today. loadPreviousMonth
 * moves the start of the window earlier and loadNextMonth extends its end, both adjusted by
 * weekday and weekStartOffset. Each bound row gets that day's merged events from two
 * caller-supplied maps, and every bind also reports the month title of the first fully visible day
 * to the name listener.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.enterprise.todo.calendar.views.WeekDayView;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class WeekDayAdapter extends RecyclerView.Adapter<WeekDayViewHolder> {
    private OnNameSelectListener calendarDayListener;
    private HashMap<Integer, ArrayList<WrapCalOccurrence>> currentDayMap;
    /**
     * Once setTodayIndex runs, today sits three positions after the first row.
     */
    private final int PRELOAD_OFFSET = -3;
    private final String TAG = "WeekDayAdapter";
    private int baseOffset = -1;
    /**
     * Starting window of 14 rows, used until a month is loaded.
     */
    private int itemCount = 14;
    private LinearLayoutManager layoutManager;
    private HashMap<Integer, ArrayList<WrapCalOccurrence>> nextDayMap;
    private ScheduleListener scheduleListener;
    /**
     * Starts at -1 and becomes today's index in setTodayIndex; nothing else here changes it.
     */
    private int selectedIndex = -1;
    private int todayIndex = -1;
    /**
     * Set by setWeekStartFrom to 0, -1 or -2 and added to each new window edge in the load
     * methods.
     */
    private int weekStartOffset;

    /**
     * Always returns a new list: the day's current-map events, then its next-map events, or an
     * empty list when neither map has the key.
     */
    private final ArrayList<WrapCalOccurrence> getDayEvents(int index) {
        ArrayList scheduleList = new ArrayList();
        HashMap<Integer, ArrayList<WrapCalOccurrence>> hashMap = this.currentDayMap;
        ArrayList currentDayList = hashMap != null ? (ArrayList) hashMap.get(Integer.valueOf(index)) : null;
        HashMap<Integer, ArrayList<WrapCalOccurrence>> hashMap2 = this.nextDayMap;
        ArrayList nextDayList = hashMap2 != null ? (ArrayList) hashMap2.get(Integer.valueOf(index)) : null;
        if (currentDayList != null) {
            scheduleList.addAll(currentDayList);
        }
        if (nextDayList != null) {
            scheduleList.addAll(nextDayList);
        }
        return scheduleList;
    }

    public final void setTodayIndex(int index) {
        this.todayIndex = index;
        this.selectedIndex = this.todayIndex;
        // Example: today 100 gives baseOffset 97, so position 3 shows day 100.
        this.baseOffset = this.todayIndex + this.PRELOAD_OFFSET;
    }

    /**
     * toPosition adds baseOffset and toIndex subtracts it; with baseOffset 97, toPosition(3) is
     * 100 and toIndex(100) is 3.
     */
    public final int toPosition(int index) {
        return this.baseOffset + index;
    }

    public final int toIndex(int position) {
        return position - this.baseOffset;
    }

    public final void setLayoutManager(LinearLayoutManager layoutManager2) {
        this.layoutManager = layoutManager2;
    }

    public final void setCalendarDayListener(OnNameSelectListener calendarDayListener2) {
        Intrinsics.checkParameterIsNotNull(calendarDayListener2, "calendarDayListener");
        this.calendarDayListener = calendarDayListener2;
    }

    public final void setScheduleListener(ScheduleListener scheduleListener2) {
        Intrinsics.checkParameterIsNotNull(scheduleListener2, "scheduleListener");
        this.scheduleListener = scheduleListener2;
    }

    public void bindDayView(WeekDayViewHolder dataViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(dataViewHolder, "dataViewHolder");
        int day = this.baseOffset + position;
        DayItemData dayItemData = new DayItemData(AppointmentDateUtil.instance.getDayDesc(day), day);
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            // Reports the day of the first fully visible row, not of the row being bound, so the
            // title follows scrolling; without a layout manager nothing is reported.
            int calendarOperationJust = linearLayoutManager.findFirstCompletelyVisibleItemPosition() + this.baseOffset;
            OnNameSelectListener onNameSelectListener = this.calendarDayListener;
            if (onNameSelectListener != null) {
                onNameSelectListener.onSelect(AppointmentDateUtil.instance.getYearMonthTitle(calendarOperationJust), calendarOperationJust);
            }
        }
        View view = dataViewHolder.itemView;
        // position == 0 tells the view that it is the first row.
        if (view instanceof WeekDayView) {
            Intrinsics.checkExpressionValueIsNotNull(view, "dataViewHolder.itemView");
            ((WeekDayView) view).setData(position == 0, getDayEvents(day), dayItemData, getSelectedIndex(), this.scheduleListener);
        }
    }

    public final void loadPreviousMonth() {
        DayDescData dayDesc = AppointmentDateUtil.instance.getDayDesc(this.baseOffset);
        // Example: baseOffset 97, weekDay 4 and weekStartOffset 0 give 97 - 3 - 14 = 80, so 17
        // rows are inserted.
        int newBaseOffset = (this.baseOffset - (dayDesc.getWeekDay() - 1)) - 14 + this.weekStartOffset;
        int swapLen = this.baseOffset - newBaseOffset;
        this.baseOffset = newBaseOffset;
        // baseOffset moves by the same amount as the insert count, so every existing row keeps its
        // day and a range insert at 0 is enough.
        this.itemCount += swapLen;
        notifyItemRangeInserted(0, swapLen);
    }

    public final void loadNextMonth() {
        // The first day past the current window.
        int offset = this.baseOffset + this.itemCount;
        DayDescData dayDesc = AppointmentDateUtil.instance.getDayDesc(offset);
        // Example: baseOffset 80, itemCount 31 and weekDay 2 give offset 111 and toOffset 111 + 5
        // + 14 = 130.
        int toOffset = (offset + (7 - dayDesc.getWeekDay())) + 14 + this.weekStartOffset;
        String str = this.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("loadNextMonth len: ");
        sb.append((toOffset - this.baseOffset) - this.itemCount);
        sb.append(" desc\uff1a");
        sb.append(dayDesc.getMonth());
        sb.append(' ');
        sb.append(dayDesc.getDay());
        Log.d(str, sb.toString());
        // toOffset becomes the last row, so in that example itemCount is 130 - 80 + 1 = 51; the
        // whole list is then rebound instead of range-inserted.
        this.itemCount = (toOffset - this.baseOffset) + 1;
        notifyDataSetChanged();
    }

    public final int getSelectedOffset() {
        // Position of the selected day in the current window: 3 right after setTodayIndex, or 20
        // after the previous-month example.
        return this.selectedIndex - this.baseOffset;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public void onBindViewHolder(WeekDayViewHolder holder, int position) {
        bindDayView(holder, position);
    }

    @Override
    public WeekDayViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createDayViewHolder(group, viewType);
    }

    /**
     * Both maps are keyed by the day index that bindDayView computes; they are stored by reference
     * and read at bind time.
     */
    public final void setCurrentDayMap(HashMap<Integer, ArrayList<WrapCalOccurrence>> dayMap) {
        Intrinsics.checkParameterIsNotNull(dayMap, "dayMap");
        this.currentDayMap = dayMap;
    }

    public final void setAdjacentDayMap(HashMap<Integer, ArrayList<WrapCalOccurrence>> dayMap) {
        Intrinsics.checkParameterIsNotNull(dayMap, "dayMap");
        this.nextDayMap = dayMap;
    }

    public final void setWeekStartFrom(int weekdayMod7) {
        // The input is reduced mod 7 first; a value that matches none of the three weekday
        // constants leaves weekStartOffset as it was.
        int weekStartPos = weekdayMod7 % 7;
        if (weekStartPos == CalendarConfig.Companion.getMonday()) {
            this.weekStartOffset = 0;
        } else if (weekStartPos == CalendarConfig.Companion.getSaturday()) {
            this.weekStartOffset = -2;
        } else if (weekStartPos == CalendarConfig.Companion.getSunday()) {
            this.weekStartOffset = -1;
        }
    }

    public WeekDayViewHolder createDayViewHolder(ViewGroup p0, int p1) {
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        WeekDayView view = new WeekDayView(p0.getContext());
        // Each row gets one seventh of the parent's measured height, so a 1400 px parent gives 200
        // px rows; a parent not yet measured gives 0.
        view.getLayoutParams().height = p0.getMeasuredHeight() / 7;
        return new WeekDayViewHolder(view);
    }
}
