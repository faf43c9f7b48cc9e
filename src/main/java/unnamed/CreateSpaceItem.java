/*
 * List row that offers to create a space; it always builds a CreateSpaceViewHolder inside the
 * given parent.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CreateSpaceItem extends SpaceItemBase {
  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parentView) {
    Intrinsics.checkParameterIsNotNull(parentView, "parentView");
    return (RecyclerView.ViewHolder)(new CreateSpaceViewHolder(parentView));
  }
}
