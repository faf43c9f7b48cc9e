/*
 * Wraps one CloudDiskProto.SpaceInfo as a recycler list item. It carries display flags for header,
 * footer, divider and compact layout, all false until set, and supplies an
 * EnterpriseDiskItemViewHolder to show it.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

@KeepAnnotation
public final class SpaceItemType extends SpaceItemBase {
    /**
     * Fixed at construction; only the display flags can change afterwards.
     */
    private final CloudDiskProto.SpaceInfo spaceItem;

    private boolean compact;

    private boolean dividerVisible;

    private boolean footerVisible;

    private boolean headerVisible;

    public SpaceItemType(CloudDiskProto.SpaceInfo spaceInfo) {
        this.spaceItem = spaceInfo;
    }

    /**
     * Each call creates a new holder, and nothing in this item binds data into it.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new EnterpriseDiskItemViewHolder(viewGroup);
    }

    public final CloudDiskProto.SpaceInfo getSpaceItem() {
        return this.spaceItem;
    }

    public final boolean isHeaderVisible() {
        return this.headerVisible;
    }

    public final boolean isFooterVisible() {
        return this.footerVisible;
    }

    public final boolean isDividerVisible() {
        return this.dividerVisible;
    }

    public final boolean isCompact() {
        return this.compact;
    }

    public final void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    public final void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    public final void setCompact(boolean compact) {
        this.compact = compact;
    }
}
