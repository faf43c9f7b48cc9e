/*
 * Adapter that shows an AppItem2 list as SimpleItemView rows with an icon, a name and a right
 * icon. Tapping a row reports its view type, position and item to OnItemSelectListener. Each
 * created row gets its holder as tag and this adapter as click listener, and onClick depends on
 * both.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.setting.views.SimpleItemView;

import java.util.List;

public class EnterpriseAppInnerSelectAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {
    protected Context mContext;
    protected List<AppItem2> mDataList = null;
    protected final LayoutInflater mLayoutInflater;
    protected OnItemSelectListener selectListener = null;

    public interface OnItemSelectListener {
        void onItemSelected(int itemType, int position, View view, View targetView, AppItem2 appItem);
    }

    public EnterpriseAppInnerSelectAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    public void setSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    public void bindData(List<AppItem2> listData) {
        this.mDataList = listData;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        if (this.mDataList == null) {
            return 0;
        }
        return this.mDataList.size();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        AppItem2 appItem = getItem(position);
        if (appItem != null) {
            Logger2.d("EnterpriseAppInnerSelectListAdapter", "onBindViewHolder()", Integer.valueOf(appItem.itemType), appItem.appName);
            if (appItem.itemType == 0 && (holder.itemView instanceof SimpleItemView)) {
                SimpleItemView itemView = (SimpleItemView) holder.itemView;
                // Uses the URL when there is no icon resource id, or when useIconUrlFirst is set
                // and the URL is non-empty; otherwise it uses the resource id. With iconResId 0,
                // the URL path is taken even if the URL is empty.
                if (appItem.iconResId == 0 || (appItem.useIconUrlFirst && !StringUtils.isEmpty(appItem.iconUrl))) {
                    itemView.setLeftIconWithUrl(appItem.iconUrl, 2131231007, IEnterpriseMgr.get().isTencent());
                } else {
                    itemView.setLeftIcon(appItem.iconResId);
                }
                itemView.setContentInfo(appItem.appName);
                itemView.setRightIconType(1);
            }
        }
    }

    /**
     * Returns null for a null or empty list, or for a position at or past the end. Negative
     * positions are not checked here, and onClick passes only non-negative ones.
     */
    public AppItem2 getItem(int position) {
        if (this.mDataList == null || this.mDataList.size() <= 0 || this.mDataList.size() <= position) {
            return null;
        }
        return this.mDataList.get(position);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof CommonViewHolder) {
            int pos = ((RecyclerView.ViewHolder) tag).getAdapterPosition();
            if (this.selectListener != null && pos >= 0) {
                // getItemViewType is not overridden in this class, so the type reported is the
                // RecyclerView default of 0.
                this.selectListener.onItemSelected(getItemViewType(pos), pos, v, v, getItem(pos));
            }
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleItemView childView = new SimpleItemView(this.mContext);
        VideoSurfaceUtils.addView(parent, childView, -1, ResourceUtils.getDimenPixelSize(2131166139));
        CommonViewHolder holder = new CommonViewHolder(childView);
        // onClick reads this tag to find the adapter position, so it must be the holder.
        childView.setTag(holder);
        childView.setOnClickListener(this);
        return holder;
    }
}
