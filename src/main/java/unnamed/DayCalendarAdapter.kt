package unnamed

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.tencent.wework.enterprise.todo.calendar.views.DayItemView

/**
 * 日历天视图适配器
 */
@KeepAnnotation
class DayCalendarAdapter : RecyclerView.Adapter<DayItemViewHolder>() {

    //待办数据集合[key：每一天的下标索引，value：当天对应待办集合]
    private var todoMap: HashMap<Int, ArrayList<WrapCalOccurrence>>? = null
    //日程事件数据集合[key：每一天的下标索引，value：当天事件集合]
    private var eventMap: HashMap<Int, ArrayList<WrapCalOccurrence>>? = null
    //选中的日期View
    private var selectedView: DayItemView? = null
    //当前周开始天的类型（-1：未设置）
    private var weekStartFrom = -1
    //今天在日历组中的下标
    private var todayIndex = -1
    //当前选中的表格下标，以0开始
    private var chosenPos = -1
    //item操作的相关监听
    private var calendarListener: ItemActionCallback? = null
    //日历组第一天的offset值，初始值为3
    private var firstDayOffset = 3

    /**
     * 刷新天视图View
     * @param dataViewHolder 视图的容器，RecyclerView.ViewHolder
     * @param position 每一天在表格中的下标位置，以0开始
     */
    fun bindDayViewHolder(dataViewHolder: DayItemViewHolder, position: Int) {

        // Adapter position to day index: with firstDayOffset 3, position 10 becomes day index 7.
        val offsetDay = position - firstDayOffset
        val dayItem = DayItemData(AppointmentDateUtil.instance.getDayDesc(offsetDay), offsetDay)
        val day = dayItem.dayDescData.day
        // Binding the first day of any month reports that month's year and month through
        // onScrolled.
        if (day == 1) {
            calendarListener?.onScrolled(dayItem.dayDescData.year, dayItem.dayDescData.month)
        }

        if (dataViewHolder.itemView is DayItemView) {
            val view = dataViewHolder.itemView
            // The today flag compares the position with todayIndex + firstDayOffset.
            view.setData(dayItem, position == getTodayPosition())

            //判断该item是否被选中
            val isSelected: Boolean = chosenPos == position
            view.setSelected(isSelected)
            if (chosenPos == position) {
                calendarListener?.onBindItem(dayItem, countEvents(eventMap, offsetDay), countEvents(todoMap, offsetDay))
            }
            val event = countEvents(eventMap, offsetDay) + countEvents(todoMap, offsetDay)
            view.setEventNum(event)

            // The listener captures this bind's position; a recycled view gets a new listener on
            // its next bind.
            dataViewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    chosenPos = position
                    selectedView?.setSelected(false)
                    dataViewHolder.itemView.setSelected(true)
                    selectedView = dataViewHolder.itemView
                    // The callback receives the day index, not the adapter position.
                    calendarListener?.onSelected(chosenPos - firstDayOffset)
                    // Rebinding everything reapplies selection flags from chosenPos and fires
                    // onBindItem for the new chosen day.
                    notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * 计算每天事件数量
     * @param map 按天下标分组的数据集合
     * @param day 天在日历中的下标
     */
    private fun countEvents(map: HashMap<Int, ArrayList<WrapCalOccurrence>>?, day: Int): Int = map?.get(day)?.size ?: 0

    /**
     * 刷新选中位置
     */
    private fun updateSelection(firstVisibleItem: Int, lastVisibleItem: Int, layoutManager: GridLayoutManager) {
        var targetView: View? = null

        // When chosenPos lies past the visible range the grid scrolls forward by exactly one
        // 7-item row, and when before it, back by one row, however far chosenPos actually is.
        if (chosenPos > lastVisibleItem) {
            selectedView?.setSelected(false)
            //向后滚动到合适的位置
            layoutManager.scrollToPositionWithOffset(firstVisibleItem + 7, 0)
        } else if (chosenPos < firstVisibleItem) {
            //向前滚动
            val itemView = layoutManager.findViewByPosition(firstVisibleItem)
            if (itemView is DayItemView) {
                itemView.setSelected(false)
            }
            layoutManager.scrollToPositionWithOffset(firstVisibleItem - 7, 0)
        }
        // Right after scrolling the chosen view may not be found yet, so the lookup is repeated in
        // a runnable posted through ThreadUtil.
        targetView = layoutManager.findViewByPosition(chosenPos)
        if (targetView == null) {
            val runnable = object : Runnable {
                override fun run() {
                    targetView = layoutManager.findViewByPosition(chosenPos)
                    selectDayItem(targetView)
                }
            }
            ThreadUtil.post(runnable)
        } else {
            // The old highlight is cleared only on this path before the found view is selected.
            selectedView?.setSelected(false)
            selectDayItem(targetView)
        }
    }

    /**
     * 选择当天item
     */
    private fun selectDayItem(view: View?) {
        // A null or non-DayItemView leaves selectedView unchanged and triggers no refresh.
        if (view is DayItemView) {
            selectedView = view
            view.setSelected(true)
            notifyDataSetChanged()
        }
    }

    /**
     * 设置今天的下标位置
     */
    fun setTodayIndex(todayIndex: Int) {
        // Stores today as a day index and selects its adapter position: with offset 3 and
        // todayIndex 100, chosenPos becomes 103.
        this.chosenPos = firstDayOffset + todayIndex
        this.todayIndex = todayIndex
    }

    /**
     * 让日历组从开始天第一天出现，让表格的每一排行的第一天都是开始天
     */
    fun alignToWeekStart(firstVisiblePosition: Int): Int {
        // The input is passed to getDayDesc as a day index and moved back by an amount derived
        // from getWeekDay.
        val calendar = AppointmentDateUtil.instance.getDayDesc(firstVisiblePosition)
        val posOffset = calendar.getWeekDay()

        // Kotlin's % keeps the sign, so the unset value -1 stays -1 here; when no branch matches,
        // the input is returned unchanged.
        var intWeekStart = weekStartFrom % 7
        if (intWeekStart == CalendarConfig.Companion.getMonday()) {
            //即每排的开始天为周一
            return firstVisiblePosition - (posOffset - 1)
        } else if (intWeekStart == CalendarConfig.Companion.getSaturday()) {
            //即每排的开始天为周六
            return if (posOffset < 6) {
                // For example a weekday value of 2 moves the input back 3, while 6 leaves it in
                // place and 7 moves it back 1.
                firstVisiblePosition - (posOffset + 1)
            } else {
                firstVisiblePosition - (posOffset - 6)
            }
        } else if (intWeekStart == CalendarConfig.Companion.getSunday()) {
            //即每排的开始天为周日，周日本身无需移动
            return if (posOffset < 7) {
                // A weekday value of 3 moves the input back 3; a value of 7 keeps it.
                firstVisiblePosition - posOffset
            } else {
                firstVisiblePosition
            }
        }
        return firstVisiblePosition
    }

    /**
     * 传入天在表格的position位置，计算得到该天在日历中的下标
     */
    fun toDayIndex(pos: Int): Int = pos - firstDayOffset

    /**
     * 传入天在日历中的下标，计算得到天在表格的position位置
     */
    fun toAdapterPosition(pos: Int): Int = pos + firstDayOffset

    /**
     * 选择指定的天
     */
    fun selectDay(dayIndex: Int, layoutManager: GridLayoutManager?) {
        // Without a layout manager nothing changes, including chosenPos.
        if (layoutManager == null) {
            return
        }
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // The previous chosen position decides between a direct jump and the stepwise
        // updateSelection.
        val lastChosenPos = chosenPos
        chosenPos = dayIndex + firstDayOffset

        val itemDate = DayItemData(AppointmentDateUtil.instance.getDayDesc(dayIndex), dayIndex)
        // The target day's year and month are reported on every call, even within the same month.
        calendarListener?.onScrolled(itemDate.dayDescData.year, itemDate.dayDescData.month)

        // If the old selection was off screen, the new chosen day is scrolled to the top and no
        // view is marked here; the next bind marks it through chosenPos.
        if (lastChosenPos < firstVisibleItem || lastChosenPos > lastVisibleItem) {
            //上次选中的位置不在当前表格的展示范围内
            layoutManager.scrollToPositionWithOffset(chosenPos, 0)
        } else {
            updateSelection(firstVisibleItem, lastVisibleItem, layoutManager)
        }
    }

    override fun getItemCount(): Int {
        // A fixed count, so the grid's length does not depend on the data; each position still
        // maps to a day index through firstDayOffset.
        return 65534
    }

    override fun onBindViewHolder(holder: DayItemViewHolder?, position: Int) {
        bindDayViewHolder(holder as DayItemViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayItemViewHolder =
            createDayViewHolder(parent, viewType)

    /**
     * 设置事件集合
     */
    fun setEventMap(dayMap: HashMap<Int, ArrayList<WrapCalOccurrence>>) {
        // Keys must be day indices (position minus firstDayOffset); the map is kept by reference
        // and no refresh is triggered.
        this.eventMap = dayMap
    }

    /**
     * 设置事件监听
     */
    fun setCalendarListener(calendarDayListener: ItemActionCallback) {
        this.calendarListener = calendarDayListener
    }

    fun createDayViewHolder(parent: ViewGroup, viewType: Int): DayItemViewHolder =
            DayItemViewHolder(DayItemView(parent.context))

    /**
     * 获取当前周开始天的类型（-1：未设置）
     */
    fun getWeekStartFrom(): Int {
        return weekStartFrom
    }

    /**
     * 获取当天在日历中对应的表格position位置
     */
    fun getTodayPosition(): Int = todayIndex + firstDayOffset

    /**
     * 获取当天在日历组中的下标
     */
    fun getTodayIndex(): Int = todayIndex

    /**
     * 获取日历第一天的偏移值
     */
    fun getFirstDayOffset(): Int = firstDayOffset

    /**
     * 获取选中的表格下标
     */
    fun getChosedPos(): Int = chosenPos

    /**
     * 设置待办集合
     */
    fun setTodoMap(dayMap: HashMap<Int, ArrayList<WrapCalOccurrence>>) {
        this.todoMap = dayMap
    }

    /**
     * 设置当前周开始天的类型
     */
    fun setWeekStartFrom(weekStartFrom: Int) {
        // The raw value is stored; only its value % 7 chooses the offset.
        this.weekStartFrom = weekStartFrom

        //应该还原到最初的下标
        chosenPos -= firstDayOffset

        // chosenPos is turned back into a day index, the offset swapped, then reapplied: chosenPos
        // 103 with offset 3 is day 100, and a new offset of 5 gives 105. A value matching no
        // branch keeps the old offset. todayIndex is already a day index, so getTodayPosition
        // follows the new offset.
        val intStartDay = weekStartFrom % 7
        if (intStartDay == CalendarConfig.Companion.getMonday()) {
            firstDayOffset = 3
        } else if (intStartDay == CalendarConfig.Companion.getSaturday()) {
            firstDayOffset = 5
        } else if (intStartDay == CalendarConfig.Companion.getSunday()) {
            firstDayOffset = 4
        }

        //最后下标 + 偏移 = 日历组下标
        chosenPos += firstDayOffset
    }
}
