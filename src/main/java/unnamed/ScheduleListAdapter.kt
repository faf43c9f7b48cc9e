/*
 * Lists one day's schedule occurrences in a row, each a WeekViewScheduleView of fixed width,
 * followed by a blank view filling whatever content width is left. getItemCount, getItemViewType
 * and onBindViewHolder all use getRemainingWidth to decide whether that blank exists and how wide
 * it is. Tapping an occurrence reports its source flag and occurrence through ScheduleListener;
 * tapping the blank requests a new schedule for selectedPos. An empty or missing list shows just
 * the blank.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.tencent.wework.enterprise.todo.calendar.views.WeekDayView
import com.tencent.wework.enterprise.todo.calendar.views.WeekViewScheduleView

/**
 * 每天周视图事件列表
 */
@KeepAnnotation
class ScheduleListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //日程事件/待办集合
    private var list: ArrayList<WrapCalOccurrence>? = null
    //日程事件item的点击事件监听
    private var itemClickListener: ScheduleListener? = null
    //空白项的viewType
    private var blankViewType = 0
    //日程事件item的viewType
    private val scheduleViewType = 1
    //选中天的下标
    private var selectedPos = -1
    //绑定数据后的刷新监听
    private var bindDataListener: Refreshable? = null

    /**
     * Returns null at or past the end of the list, which includes the trailing blank position.
     */
    fun getItemAt(pos: Int): WrapCalOccurrence? = if (list != null && list!!.size > pos) list!![pos] else null

    /**
     * 空余的日程区域可创建新的日程
     */
    private fun getRemainingWidth(): Int {
        // With content width 300 and item width 100, two items leave 100; three or more leave 0
        // because negatives are clamped.
        val width = WeekDayView.getContentWidth()
        val remaining = width - (list?.size ?: 0) * WeekViewScheduleView.getViewWidth()
        return if (remaining <= 0) 0 else remaining
    }

    fun setBindDataListener(bindDataLisener: Refreshable) {
        this.bindDataListener = bindDataLisener
    }

    fun setItemClickListener(itemClickListener: ScheduleListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Replaces the list and selected index without notifying; callers refresh the view.
     */
    fun setScheduleList(list: ArrayList<WrapCalOccurrence>, selectedPos: Int) {
        this.list = list
        this.selectedPos = selectedPos
    }

    override fun getItemCount(): Int {
        //没有数据时只显示空白项
        if (WwUtil.isEmpty(list)) {
            // The single item is blank because getItemViewType also treats an empty list as blank.
            return 1
        }
        val remainWidth = getRemainingWidth()
        if (remainWidth > 0) {
            // The extra position, index list.size, is the blank filler.
            return list!!.size + 1
        }
        return list!!.size
    }

    /*
     * 末尾有剩余宽度时显示空白项，用于创建日程
     */
    override fun getItemViewType(position: Int): Int {
        if (!WwUtil.isEmpty(list)) {
            // Blank only at index list.size and only while width remains, matching the count in
            // getItemCount.
            if (position != list!!.size || getRemainingWidth() <= 0) {
                return scheduleViewType
            }
        }
        return blankViewType
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        if (viewType == scheduleViewType) {
            //日程事件的ViewHolder
            holder = WeekViewScheduleViewHolder(WeekViewScheduleView(parent.context))
        } else {
            val view = View(parent.context)
            // The width set here is recomputed in onBindViewHolder, since a reused blank view may
            // outlive a list change.
            view.layoutParams = ViewGroup.LayoutParams(getRemainingWidth(), ViewGroup.LayoutParams.MATCH_PARENT)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (itemClickListener != null) {
                        // selectedPos is read at click time, so it reflects the latest
                        // setScheduleList.
                        itemClickListener?.onNewScheduleRequested(selectedPos)
                    }
                }
            })
            holder = SimpleViewHolder(view)
        }
        // Both branches assign the holder, so the assertion always holds.
        return holder!!
    }

    /**
     * 绑定日程事件数据，空白项按剩余宽度调整
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WeekViewScheduleViewHolder) {
            val itemView = holder.itemView
            if (itemView is WeekViewScheduleView) {
                val itemData = getItemAt(position)
                itemData?.let {
                    itemView.setData(it, selectedPos)
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The item is looked up again at click time by the bound position, so
                            // a list replaced since binding yields whatever now sits at that
                            // index, or nothing if the list got shorter.
                            val itemData = getItemAt(position)
                            if (itemData != null) {
                                if (itemClickListener != null) {
                                    itemClickListener?.onScheduleClicked(itemData.isFromSystem(), itemData.getOccurrence())
                                }
                            }
                        }
                    })
                }
                // Called after every schedule bind, including when no item was found at the
                // position.
                bindDataListener?.onRefresh()
            }

        } else if (holder is SimpleViewHolder) {
            val itemView = holder.itemView
            // Resizes the blank to the current leftover width, e.g. the full content width when
            // the list is empty.
            itemView.layoutParams.width = getRemainingWidth()
        }
    }
}
