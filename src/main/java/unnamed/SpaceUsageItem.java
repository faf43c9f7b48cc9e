/*
 * A list item carrying used and total values, set only at construction, with createViewHolder
 * returning a UsageViewHolder to display them.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

@KeepAnnotation
public final class SpaceUsageItem extends SpaceItemBase {
    private long total;

    private long used;

    public SpaceUsageItem(long used, long total) {
        this.used = used;
        this.total = total;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new UsageViewHolder(viewGroup);
    }

    public final long getUsed() {
        return this.used;
    }

    public final long getTotal() {
        return this.total;
    }
}
