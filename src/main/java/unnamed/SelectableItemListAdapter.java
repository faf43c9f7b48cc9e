/*
 * Shows a RecyclerView list of setting-style rows built from ListItem subclasses: a CheckableItem
 * gets a check accessory, a RightTextItem gets right-side text, and a SpaceItem becomes a blank
 * spacer. bindData stores the list and redraws; onCreateViewHolder picks a spacer or a full row by
 * view type, and onBindViewHolder fills the header, subtitle, accessory and footer. Row taps reach
 * the adapter's onClick and go on to the listener's onItemClick; taps on a check accessory go to
 * onItemToggled.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.setting.views.SimpleItemView;

import java.util.List;

public class SelectableItemListAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {
   protected Context mContext;
   /**
    * Null until bindData is called; getItemAt and getItemCount treat null as an empty list.
    */
   protected List<SelectableItemListAdapter.ListItem> mDataList = null;
   protected final LayoutInflater mLayoutInflater;
   protected SelectableItemListAdapter.OnItemClickListener listener = null;

   public SelectableItemListAdapter(Context context) {
      this.mContext = context;
      this.mLayoutInflater = LayoutInflater.from(context);
   }

   public SelectableItemListAdapter.ListItem getItemAt(int position) {
      // Null for a null or empty list, or for a position at or past the size.
      return this.mDataList != null && this.mDataList.size() > 0 && this.mDataList.size() > position ? this.mDataList.get(position) : null;
   }

   public void setOnItemClickListener(SelectableItemListAdapter.OnItemClickListener listener) {
      this.listener = listener;
   }

   public void bindData(List<SelectableItemListAdapter.ListItem> dataList) {
      // The caller's list is kept by reference, not copied.
      this.mDataList = dataList;
      this.notifyDataSetChanged();
   }

   public int getItemCount() {
      return this.mDataList == null ? 0 : this.mDataList.size();
   }

   @Override
   public int getItemViewType(int position) {
      // Two view types: 10 for a SpaceItem, and the base class's default of 0 for everything else.
      return this.getItemAt(position) instanceof SelectableItemListAdapter.SpaceItem ? 10 : super.getItemViewType(position);
   }

   @Override
   public void onBindViewHolder(CommonViewHolder holder, final int position) {
      final SelectableItemListAdapter.ListItem item = this.getItemAt(position);
      if (item != null) {
         // Spacer rows have no child views to bind.
         if (!(item instanceof SelectableItemListAdapter.SpaceItem)) {
            TextView headerTitleView = (TextView)holder.findView(2131300211);
            View headerLayout = holder.findView(2131300213);
            SimpleItemView itemView = (SimpleItemView)holder.findView(2131300716);
            TextView footerView = (TextView)holder.findView(2131299852);

            // The header, footer and right text are reset first because RecyclerView reuses
            // holders from other positions.
            headerLayout.setVisibility(8);
            footerView.setVisibility(8);
            itemView.setRightText("");
            itemView.setContentInfo(item.subtitle);
            if (item instanceof SelectableItemListAdapter.CheckableItem) {
               itemView.setRightIconType(2);
               itemView.setAccessoryChecked(((SelectableItemListAdapter.CheckableItem)item).checked, new View.OnClickListener() {
                  @Override
                  public void onClick(View clickedView) {
                     // Flips the view to the opposite of the item's stored checked value; the
                     // item's own field is not changed here.
                     if (clickedView instanceof CommonItemView) {
                        ((CommonItemView)clickedView).setChecked(!((SelectableItemListAdapter.CheckableItem)item).checked);
                     }

                     if (SelectableItemListAdapter.this.listener != null) {
                        SelectableItemListAdapter.OnItemClickListener itemListener = SelectableItemListAdapter.this.listener;
                        // Uses the position captured at bind time, whereas onClick asks the holder
                        // for its current adapter position.
                        int itemViewType = SelectableItemListAdapter.this.getItemViewType(position);
                        int itemPosition = position;
                        itemListener.onItemToggled(itemViewType, itemPosition, SelectableItemListAdapter.this.getItemAt(itemPosition));
                     }

                  }
               });
            } else {
               // Every item that is neither a SpaceItem nor a CheckableItem must be a
               // RightTextItem, since this branch casts it.
               itemView.setRightText(((SelectableItemListAdapter.RightTextItem)item).rightText);
               itemView.setRightIconType(1);
            }

            if (!StringUtils.isEmpty(item.headerTitle)) {
               headerTitleView.setText(item.headerTitle);
               headerLayout.setVisibility(0);
            } else {
               headerLayout.setVisibility(8);
            }

            if (!StringUtils.isEmpty(item.footerText)) {
               footerView.setText(item.footerText);
               footerView.setVisibility(0);
            } else {
               footerView.setVisibility(8);
            }
         }

      }
   }

   @Override
   public void onClick(View view) {
      Object tag = view.getTag();
      if (tag instanceof CommonViewHolder) {
         // getAdapterPosition returns -1 when the holder is no longer bound to an item, and the
         // check below skips that case.
         int adapterPosition = ((RecyclerView.ViewHolder)tag).getAdapterPosition();
         if (this.listener != null && adapterPosition >= 0) {
            // The tapped row view is passed as both view and clickedView.
            this.listener.onItemClick(this.getItemViewType(adapterPosition), adapterPosition, view, view, this.getItemAt(adapterPosition));
         }
      }

   }

   @Override
   public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // A spacer is a full-width plain view with no tag or click listener, so spacers never reach
      // onClick.
      if (viewType == 10) {
         View spaceView = new View(parent.getContext());
         spaceView.setLayoutParams(new ViewGroup.LayoutParams(-1, ResourceUtils.getDimensionPx(2131166936)));
         return new CommonViewHolder(spaceView);
      } else {
         View view = LayoutInflater.from(this.mContext).inflate(2131495265, null);
         CommonViewHolder holder = new CommonViewHolder(view);
         view.setTag(holder);
         // The tag set above lets onClick find this holder from the tapped view.
         view.setOnClickListener(this);
         return holder;
      }
   }

   public interface OnItemClickListener {
      void onItemClick(int viewType, int position, View view, View clickedView, SelectableItemListAdapter.ListItem item);

      void onItemToggled(int viewType, int position, SelectableItemListAdapter.ListItem item);
   }

   public static class RightTextItem extends SelectableItemListAdapter.ListItem {
      public String rightText;
      public EnterpriseEntity invoice;
   }

   public static class ListItem {
      public String subtitle;
      public String headerTitle;
      public String footerText;

   }

   public static class CheckableItem extends SelectableItemListAdapter.ListItem {
      public boolean checked;
   }

   public static class SpaceItem extends SelectableItemListAdapter.ListItem {
   }
}
