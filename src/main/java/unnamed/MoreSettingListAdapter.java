/*
 * Shows settings rows in a RecyclerView, each with an icon, a label and an optional description.
 * bindData swaps in the caller's list and redraws; onCreateViewHolder inflates each row at a fixed
 * 80dp height, and onBindViewHolder fills it from getItemAt.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.enterprisemgr.api.MoreSettingListAdapter_ItemData;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingListAdapter extends RecyclerView.Adapter<CommonViewHolder> {
   protected Context mContext;
   private List<MoreSettingListAdapter_ItemData> mDataList;
   protected final LayoutInflater mLayoutInflater;

   public MoreSettingListAdapter(Context context) {
      this.mDataList = new ArrayList();
      this.mContext = context;
      this.mLayoutInflater = LayoutInflater.from(context);
   }

   private MoreSettingListAdapter_ItemData getItemAt(int position) {
      // Null for a null list or a position at or past the size, so onBindViewHolder skips such
      // rows.
      return this.mDataList != null && this.mDataList.size() > 0 && this.mDataList.size() > position ? this.mDataList.get(position) : null;
   }
   public void bindData(List<MoreSettingListAdapter_ItemData> dataList) {
      // Keeps a reference to the caller's list rather than a copy.
      this.mDataList = dataList;
      this.notifyDataSetChanged();
   }
   public int getItemCount() {
      return this.mDataList == null ? 0 : this.mDataList.size();
   }
   @Override
   public void onBindViewHolder(CommonViewHolder holder, int position) {
      MoreSettingListAdapter_ItemData data = this.getItemAt(position);
      if (data == null) {
         return;
      }
      ImageView ivIcon = (ImageView)holder.findView(2131300912);
      TextView isRequired = (TextView)holder.findView(2131304808);
      TextView desc = (TextView)holder.findView(2131304778);
      ivIcon.setImageResource(data.getIconResId());
      isRequired.setText(data.getText());
      // A null or empty description hides its view, so the row shows the label alone.
      if (!StringUtils.isNullOrEmpty(data.getDesc())) {
         desc.setText(data.getDesc());
         desc.setVisibility(0);
      } else {
         desc.setVisibility(8);
      }
   }
   @Override
   public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.mContext).inflate(2131494277, null);
      // Width -1 and 80dp converted to pixels are passed as the row size.
      VideoSurfaceUtils.applyLayoutParams(parent, view, -1, ResourceUtils.dpToPx(80.0F));
      CommonViewHolder holder = new CommonViewHolder(view);
      view.setTag(holder);
      return holder;
   }
}
