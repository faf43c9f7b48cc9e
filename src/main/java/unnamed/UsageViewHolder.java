/*
 * Row holder showing a space's storage usage: bind writes the used and total sizes into one text
 * view when a total is known, or only the used size otherwise.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class UsageViewHolder extends BaseSpaceViewHolder {
  public UsageViewHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(2131494255, parent, false));
  }

  @Override
  public void bind(SpaceItemBase data) {
    Intrinsics.checkParameterIsNotNull(data, "data");
    // Items other than SpaceUsageItem leave the text as it was.
    if (data instanceof SpaceUsageItem) {
      // A total of 0 or less counts as unknown, so a total of 0 selects the used-only text below.
      if (((SpaceUsageItem) data).getTotal() > 0L) {
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView contentView = (TextView) itemView.findViewById(2131303931);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "itemView.space_state_content");
        // The used size and the total with its unit are passed as the format's arguments.
        contentView.setText((CharSequence) ResourceUtils.getString(2131826283, new Object[]{QyDiskUtil.formatSize(((SpaceUsageItem) data).getUsed()), QyDiskUtil.formatSizeWithUnit(((SpaceUsageItem) data).getTotal())}));
      } else {
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView contentView = (TextView) itemView.findViewById(2131303931);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "itemView.space_state_content");
        contentView.setText((CharSequence) ResourceUtils.getString(2131826284, new Object[]{QyDiskUtil.formatSize(((SpaceUsageItem) data).getUsed())}));
      }
    }

  }
}
