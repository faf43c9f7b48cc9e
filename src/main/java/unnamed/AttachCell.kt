/*
 * Shows an AttachInfo as a list row. The row is inflated from the attachment layout and held by an
 * ImageFileViewHolder. On bind, the data goes to the holder, and then the bottom margin is set
 * from the row's position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.tencent.wework.enterprise.notification.common.cells.IndexType

class AttachCell(info: AttachInfo) : ListItem<AttachInfo>(info) {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.li_file_attach, parent, false)
        // Holders made here always pass the ImageFileViewHolder check in onBindViewHolder. Any
        // other holder type is skipped there.
        return ImageFileViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder) {
        if (viewHolder is ImageFileViewHolder) {
            viewHolder.bindData(data)

            // the margin tweak is best-effort; failures leave the layout untouched
            try {
                viewHolder.itemView.run {
                    // A non-last row gets an explicit 0 margin, so a reused view drops the 20dp it
                    // may have kept from an earlier LAST binding.
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                                if (data.indexType == IndexType.LAST) ResourceUtils.dip2px(20f) else 0
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

}
