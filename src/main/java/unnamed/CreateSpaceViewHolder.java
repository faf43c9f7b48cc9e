/*
 * Row holder for the create-space entry: bind fills a fixed icon and label, shows one divider and
 * hides another, and a tap reports a statistic and opens the space creation screen.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.qydisk.controller.zone.SpaceCreateActivity;
import com.tencent.wework.statistics.SS;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CreateSpaceViewHolder extends BaseSpaceViewHolder {
  public CreateSpaceViewHolder(ViewGroup parent) {
    // Inflated with the parent for its layout params but not attached, since RecyclerView attaches
    // rows itself.
    super(LayoutInflater.from(parent.getContext()).inflate(2131494252, parent, false));
  }

  @Override
  public void bind(SpaceItemBase data) {
    Intrinsics.checkParameterIsNotNull(data, "data");
    ((PhotoImageView) itemView.findViewById(2131303927)).setImageResource(2131233332);
    ((ConfigurableTextView) itemView.findViewById(2131303932)).setText(2131824625);
    View divider = itemView.findViewById(2131303925);
    Intrinsics.checkExpressionValueIsNotNull(divider, "itemView.space_divider_line_bottom");
    divider.setVisibility(0);
    itemView.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View view) {
        SS.report(79505456, "index_clicked_create_space", 1);
        // Needs setActivity first; the result comes back to that activity under request code 257.
        CreateSpaceViewHolder.this.getActivity().startActivityForResult(SpaceCreateActivity.createIntent((Context) CreateSpaceViewHolder.this.getActivity()), 257);
      }
    });
    // Visibility 0 above is VISIBLE and 8 here is GONE, so only the first divider shows.
    divider = itemView.findViewById(2131303923);
    Intrinsics.checkExpressionValueIsNotNull(divider, "itemView.space_bottom_divider");
    divider.setVisibility(8);
  }
}
