/*
 * Adapter for a list that mixes section headers and entry rows. onCreateViewHolder inflates one
 * layout per view type, and ItemViewHolder installs that type's child views once. setData then
 * fills them from the current item and uses the next item to choose which divider shows. View type
 * 1 is an entry row backed by VideoItem and type 2 a header backed by NamedItem; any other type
 * makes onCreateViewHolder throw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.MultiPhotoImageView;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class SectionListAdapter extends ListAdapter2 {
    /**
     * Empty companion holder with no members, created once in the static block.
     */
    public static final Companion companion;

    /**
     * Holder whose installed child views depend on the view type: six views for type 1, the header
     * text for type 2, and none for any other type.
     */
    @Metadata
    public static final class ItemViewHolder extends ItemHolder {
        public ItemViewHolder(View v, ListAdapter2 adapter, int viewType) {
            super(v, adapter, viewType);
            switch (viewType) {
                case 1:
                    installView(R.id.icon);
                    installView(R.id.name);
                    installView(R.id.detailInfo);
                    installView(R.id.action);
                    installView(R.id.divider);
                    installView(R.id.whole_divider);
                    return;
                case 2:
                    installView(R.id.item_header);
                    return;
                default:
                    return;
            }
        }

        /**
         * Chooses the placeholder image resource from the item type: item type 1 gets one drawable
         * id, and every other type, including unknown ones, gets the other.
         */
        private final int getDefaultAvatarRes(VideoItem item) {
            switch (item.getItemType()) {
                case 0:
                    return 2131231918;
                case 1:
                    return 2131231920;
                case 2:
                    return 2131231918;
                default:
                    return 2131231918;
            }
        }

        /**
         * Only curItemData.type decides what is filled. Type 1 with a VideoItem sets the icon,
         * name, details and dividers, and type 2 with a NamedItem sets the header text. A null
         * current item, type 1 with a non-VideoItem, or any other type leaves the views as they
         * were.
         */
        @Override
        protected void setData(ListItem3<?> prevItemData, ListItem3<?> curItemData, ListItem3<?> nextItemData) {
            Integer num = null;
            Integer valueOf = curItemData != null ? curItemData.type : null;
            if (valueOf != null) {
                // Case 1 returns on every path, so only types other than 1 reach the header check
                // below.
                switch (valueOf.intValue()) {
                    case 1:
                        if (curItemData instanceof VideoItem) {
                            ((MultiPhotoImageView) getView(R.id.icon)).setDefaultAvataRes(getDefaultAvatarRes((VideoItem) curItemData));
                            ((MultiPhotoImageView) getView(R.id.icon)).setIconRes(((VideoItem) curItemData).getIconRes());
                            View nameView = getView(R.id.name);
                            Intrinsics.checkExpressionValueIsNotNull(nameView, "getView<TextView>(R.id.name)");
                            ((TextView) nameView).setText(((VideoItem) curItemData).getName());
                            // Details are shown (visibility 0, VISIBLE) only for non-empty text.
                            // Otherwise they are set to GONE (8), so the row takes no space for
                            // them.
                            if (((VideoItem) curItemData).getDetailInfo().length() > 0) {
                                View detailView = getView(R.id.detailInfo);
                                Intrinsics.checkExpressionValueIsNotNull(detailView, "getView<TextView>(R.id.detailInfo)");
                                ((TextView) detailView).setVisibility(0);
                                View detailView2 = getView(R.id.detailInfo);
                                Intrinsics.checkExpressionValueIsNotNull(detailView2, "getView<TextView>(R.id.detailInfo)");
                                ((TextView) detailView2).setText(((VideoItem) curItemData).getDetailInfo());
                            } else {
                                View detailView = getView(R.id.detailInfo);
                                Intrinsics.checkExpressionValueIsNotNull(detailView, "getView<TextView>(R.id.detailInfo)");
                                ((TextView) detailView).setVisibility(8);
                            }
                            // Only a following VideoItem gets divider; a following NamedItem, a
                            // null next item (the last row) or any other item gets whole_divider
                            // instead. The NamedItem test runs first.
                            if (nextItemData instanceof NamedItem) {
                                View dividerView = getView(R.id.divider);
                                Intrinsics.checkExpressionValueIsNotNull(dividerView, "getView<View>(R.id.divider)");
                                dividerView.setVisibility(8);
                                View wholeDividerView = getView(R.id.whole_divider);
                                Intrinsics.checkExpressionValueIsNotNull(wholeDividerView, "getView<View>(R.id.whole_divider)");
                                wholeDividerView.setVisibility(0);
                                return;
                            } else if (nextItemData instanceof VideoItem) {
                                View dividerView = getView(R.id.divider);
                                Intrinsics.checkExpressionValueIsNotNull(dividerView, "getView<View>(R.id.divider)");
                                dividerView.setVisibility(0);
                                View wholeDividerView = getView(R.id.whole_divider);
                                Intrinsics.checkExpressionValueIsNotNull(wholeDividerView, "getView<View>(R.id.whole_divider)");
                                wholeDividerView.setVisibility(8);
                                return;
                            } else {
                                View dividerView = getView(R.id.divider);
                                Intrinsics.checkExpressionValueIsNotNull(dividerView, "getView<View>(R.id.divider)");
                                dividerView.setVisibility(8);
                                View wholeDividerView = getView(R.id.whole_divider);
                                Intrinsics.checkExpressionValueIsNotNull(wholeDividerView, "getView<View>(R.id.whole_divider)");
                                wholeDividerView.setVisibility(0);
                                return;
                            }
                        } else {
                            return;
                        }
                }
            }
            // num is non-null only for type 2, so the header text is set only for a type-2
            // NamedItem.
            if (valueOf != null) {
                if (valueOf.intValue() == 2) {
                    num = valueOf;
                }
                if (num != null && (curItemData instanceof NamedItem)) {
                    View headerView = getView(R.id.item_header);
                    Intrinsics.checkExpressionValueIsNotNull(headerView, "getView<TextView>(R.id.item_header)");
                    ((TextView) headerView).setText(((NamedItem) curItemData).getName());
                }
            }
        }
    }

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    static {
        companion = new Companion(null);
    }

    /**
     * Type 1 inflates the entry row layout and type 2 the section layout, both without attaching
     * to parent. Any other viewType leaves vh null, and throwUninitializedPropertyAccessException
     * throws, so callers must report only types 1 and 2.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder view;
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        ItemViewHolder vh = null;
        switch (viewType) {
            case 1:
                view = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_special, parent, false), this, viewType);
                break;
            case 2:
                view = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_section, parent, false), this, viewType);
                break;
            default:
                view = null;
                break;
        }
        vh = view;
        if (vh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vh");
        }
        return vh;
    }
}
