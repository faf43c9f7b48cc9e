/*
 * List row for one space, built by SpaceItemViewHolder; it holds the space's info and a header
 * flag besides the name, owner and checked state from NamedAdapterItem.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class SpaceListItem extends NamedAdapterItem {
  /**
   * Left null by the constructor; setSpaceItem rejects null and getSpaceItem throws while it is
   * unset.
   */
  public CloudDiskProto.SpaceInfo spaceItem;
  private boolean headerShown;

  /**
   * name must be non-null; the base class checks it.
   */
  public SpaceListItem(String name) {
    super(name);
  }

  // 通过给定的父视图创建一个ViewHolder，并返回它。
  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parentView) {
    Intrinsics.checkParameterIsNotNull(parentView, "parentView");
    return (RecyclerView.ViewHolder)(new SpaceItemViewHolder(parentView));
  }

  public final CloudDiskProto.SpaceInfo getSpaceItem() {
    CloudDiskProto.SpaceInfo spaceItem = this.spaceItem;
    if (spaceItem == null) {
      Intrinsics.throwUninitializedPropertyAccessException("spaceItem");
    }

    return spaceItem;
  }

  /** Whether the row heads the spaces of a search's results. */
  public final boolean isHeaderShown() {
    return this.headerShown;
  }

  public final void setHeaderShown(boolean headerShown) {
    this.headerShown = headerShown;
  }

  public final void setSpaceItem(CloudDiskProto.SpaceInfo spaceItem) {
    Intrinsics.checkParameterIsNotNull(spaceItem, "<set-?>");
    this.spaceItem = spaceItem;
  }
}
