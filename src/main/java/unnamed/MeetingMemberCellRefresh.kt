/*
 * Asks each attached member cell to refresh its view visibility, and skips any child that fails.
 */
package unnamed

import android.support.v7.widget.RecyclerView

fun RecyclerView.notifyMeetingMemberCellFastRefresh() {
    try {
        val childCount = this.childCount
        @Suppress("UNCHECKED_CAST")
        val adapter = this.adapter as BaseRecyclerAdapter<MemberItem>
        for (index in 0 until childCount) {
            try {
                val position = this.getChildViewHolder(this.getChildAt(index)).adapterPosition
                val cell = adapter.getItemData(position)
                cell!!.refreshViewVisibility()
            } catch (throwable: Throwable) {
            }
        }
    } catch (throwable: Throwable) {
    }
}
