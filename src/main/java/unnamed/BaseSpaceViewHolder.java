/*
 * Base holder for space-list rows that keeps the Activity its rows launch screens from; bind only
 * checks that data is non-null, and subclasses fill the views.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public abstract class BaseSpaceViewHolder extends RecyclerView.ViewHolder {
  public Activity activity;

  public BaseSpaceViewHolder(final View itemView) {
    super(itemView);
  }

  public void bind(final SpaceItemBase data) {
    Intrinsics.checkParameterIsNotNull(data, "data");
  }

  /**
   * Throws if setActivity has not been called, so it must be set before a row uses it.
   */
  public final Activity getActivity() {
    Activity activity = this.activity;
    if(activity == null) {
      Intrinsics.throwUninitializedPropertyAccessException("activity");
    }

    return activity;
  }

  public final void setActivity(final Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "<set-?>");
    this.activity = activity;
  }
}
