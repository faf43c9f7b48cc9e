/*
 * Feeds a RecyclerView from a list of SpaceItemBase items. Each item's own view type picks a
 * holder from AdapterItem, with EnterpriseDiskItemViewHolder as the fallback. Every holder is
 * given the Activity, and an item is bound only when its holder is a BaseSpaceViewHolder.
 */
package unnamed

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

class DiskListAdapter(private val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list here triggers no redraw.
     */
    var dataList: List<SpaceItemBase> = ArrayList()
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].getViewType()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is BaseSpaceViewHolder) {
            viewHolder.bind(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewholder = AdapterItem.Companion.findViewHolder(viewType, parent, dataList)
        if (viewholder == null) viewholder = EnterpriseDiskItemViewHolder(parent)
        (viewholder as BaseSpaceViewHolder).setActivity(activity)
        return viewholder
    }
}
