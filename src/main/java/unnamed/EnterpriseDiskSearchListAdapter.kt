/*
 * Shows search results in a RecyclerView, using ListAdapter so new lists are diffed through
 * SearchItemDiffCallback. Each item's getViewType selects the holder that
 * AdapterItem.Companion.findViewHolder creates, and every holder receives the activity when it is
 * created, before its first bind.
 */
package unnamed

import android.app.Activity
import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.util.DiffUtil
import android.view.ViewGroup

class EnterpriseDiskSearchListAdapter(private val activity: Activity) : ListAdapter<NamedAdapterItem, FileViewHolderBase>(SearchItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolderBase {
        // findViewHolder gets a lookup from position to item rather than a copy, so it reads the
        // adapter's list at the time it calls it. The result is cast, and any holder that is not a
        // FileViewHolderBase throws.
        val viewHolder = AdapterItem.Companion
                .findViewHolder(viewType, parent, itemCount) { position: Int -> getItem(position) } as FileViewHolderBase

        viewHolder.setActivity(activity)
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: FileViewHolderBase, pos: Int) {
        val item = getItem(pos)
        viewHolder.bind(item)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.getViewType()
    }

    /**
     * Two items are the same only if they share a class and an id: fileId for file items, spaceId
     * for space items, with null treated as an empty string. Items of any other class never match,
     * so they are removed and inserted again on each update.
     */
    object SearchItemDiffCallback : DiffUtil.ItemCallback<NamedAdapterItem>() {
        override fun areItemsTheSame(oldItem: NamedAdapterItem, newItem: NamedAdapterItem): Boolean {
            if (oldItem.javaClass != newItem.javaClass) {
                return false
            }

            if (oldItem is SearchResultFileItem) {
                val id1 = StringUtil2.nullToEmpty(oldItem.getFileItem().fileId)
                val id2 = StringUtil2.nullToEmpty((newItem as SearchResultFileItem).getFileItem().fileId)
                return id1 == id2
            } else if (oldItem is FileListItem) {
                val id1 = StringUtil2.nullToEmpty(oldItem.getFileItem().fileId)
                val id2 = StringUtil2.nullToEmpty((newItem as FileListItem).getFileItem().fileId)
                return id1 == id2
            } else if (oldItem is SpaceListItem) {
                val id1 = StringUtil2.nullToEmpty(oldItem.getSpaceItem().spaceId)
                val id2 = StringUtil2.nullToEmpty((newItem as SpaceListItem).getSpaceItem().spaceId)
                return id1 == id2
            }

            return false
        }

        override fun areContentsTheSame(oldItem: NamedAdapterItem, newItem: NamedAdapterItem): Boolean {
            // Always false, so every matched item is rebound whenever a new list is submitted.
            return false
        }
    }
}
