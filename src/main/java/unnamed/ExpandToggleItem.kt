/*
 * List item that shows an expand or collapse toggle tied to a shared ExpandState, which it looks
 * up through the view's context. Binding sets the bottom margin and the arrow icon from the
 * current state and attaches a click listener. A click flips the state. After a collapse it also
 * schedules a scroll, and in both cases it re-submits the item's own data through updateData.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class ExpandToggleItem(info: ItemInfo) : BaseItem(info) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder
            = inflateLayout(R.layout.debug_file_item_expand, parent)

    override fun onBindViewHolder(viewHolder: ItemViewHolder) {
        super.onBindViewHolder(viewHolder)

        val locator = ServiceLocator2.of(viewHolder.itemView.context)
        val expandState = locator.getService(ExpandState::class.java)

        val itemView = viewHolder.itemView
        try {
            // Only margin-type layout params carry a bottom margin. Expanded uses 20dp and
            // collapsed uses 10dp. Any exception is swallowed so the rest of binding still runs.
            if (itemView.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = if (expandState.isExpanded) ResourceUtils.dip2px(20f) else ResourceUtils.dip2px(10f)
            }
        } catch (e: Exception) {
        }

        val textView = itemView.findViewById<TextView>(R.id.tv_collapse)

        if (textView != null) {
            // While expanded the collapsed-folder icon is shown, and while collapsed the
            // expanded-folder icon, so the icon is the opposite of the current state.
            if (expandState.isExpanded) {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ResourceUtils.getDrawable(R.drawable.file_brower_folder_collapsed_icon), null)
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ResourceUtils.getDrawable(R.drawable.file_brower_folder_expanded_icon), null)
            }

            // A fresh listener replaces the old one on every bind, so it always holds the current
            // view holder and state.
            textView.setOnClickListener(ExpandToggleClickListener(textView, this, expandState, viewHolder))
        }
    }

    private class ExpandToggleClickListener(
            private val textView: TextView,
            private val item: ExpandToggleItem,
            private val expandState: ExpandState,
            private val viewHolder: ItemViewHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            if (expandState.isExpanded) {
                expandState.collapse()

                // 收起后延迟将该项滚动到列表顶部
                val itemTop = viewHolder.itemView.top
                // The item's top is read before the 200 ms delay, and scrolling by that offset
                // brings the item to the list's top edge. If recyclerView is null by then, nothing
                // scrolls.
                textView.postDelayed(object : Runnable {
                    override fun run() {
                        item.recyclerView?.smoothScrollBy(0, itemTop)
                    }
                }, 200)
            } else {
                expandState.expand()
            }

            item.updateData(item.data)
        }
    }
}
