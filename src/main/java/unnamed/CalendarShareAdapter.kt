/*
 * Shows the members a calendar is shared with as rows of CalendarShareMemberView. setList and
 * setCalendarDetail store the data; binding fills each row from the member at its position and
 * attaches a MemberClickListener. A tap opens CalendarBookShareActivity with that member's
 * shareInfo and whatever calendar detail the adapter holds at that moment, which is null if none
 * was set.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.tencent.wework.enterprise.todo.calendarbook.CalendarBookShareActivity
import com.tencent.wework.enterprise.todo.calendarbook.views.CalendarShareMemberView
import com.tencent.wework.foundation.model.pb.CalendarCgi

/**
 * 日历协作适配器
 */
@KeepAnnotation
class CalendarShareAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //日历协作成员列表
    private var list: ArrayList<CalendarShareUser>? = null
    //日历详情
    private var calendarDetail: CalendarCgi.CalendarDetail? = null

    /**
     * Returns null when no list is set or the position is at or past the list's end.
     */
    private fun getItemAt(position: Int): CalendarShareUser? = if (list != null && list!!.size > position) list!![position] else null

    /**
     * Keeps the caller's list reference and does not notify the adapter, so the caller must
     * refresh the RecyclerView after changing it.
     */
    fun setList(list: ArrayList<CalendarShareUser>?) {
        this.list = list
    }

    fun setCalendarDetail(calendarBookData: CalendarCgi.CalendarDetail) {
        this.calendarDetail = calendarBookData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            CalendarShareMemberViewHolder(CalendarShareMemberView(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only CalendarShareMemberView rows are bound; the smart cast lets setData be called on
        // itemView.
        if (holder.itemView is CalendarShareMemberView) {
            val itemView = holder.itemView
            val itemData = getItemAt(position)
            // When no member exists at the position, the row gets no new data or listener.
            itemData?.let {
                itemView.setData(it)
                itemView.setOnClickListener(
                        MemberClickListener(it, this, position, holder)
                )
            }
        }
    }

    /**
     * Zero rows until a list is set.
     */
    override fun getItemCount(): Int = list?.size ?: 0

    @KeepAnnotation
    private class MemberClickListener : View.OnClickListener {
        //被点击的协作成员
        private var user: CalendarShareUser
        private var position: Int = 0
        private var holder: RecyclerView.ViewHolder
        private var adapter: CalendarShareAdapter

        constructor(user: CalendarShareUser, adapter: CalendarShareAdapter, position: Int,
                    holder: RecyclerView.ViewHolder) {
            this.user = user
            this.adapter = adapter
            this.position = position
            this.holder = holder
        }

        /**
         * calendarDetail is read at click time, so a later setCalendarDetail also affects rows
         * bound earlier.
         */
        override fun onClick(v: View?) {
            val intent = CalendarBookShareActivity.createIntent(WwUtil.APPLICATION_CONTEXT, 2, user.shareInfo, adapter.calendarDetail)
            WwUtil.startActivity(intent)
        }
    }
}
