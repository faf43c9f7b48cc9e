/*
 * Shows a list of LoginMultiTerminalActivity_ItemData rows in a RecyclerView, each with a title,
 * an optional description and a divider. bindData replaces the whole list and refreshes the view.
 * onCreateViewHolder stores each holder as its row view's tag, so one shared click listener can
 * recover the clicked position and pass the item to the registered OnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.login.api.LoginMultiTerminalActivity_ItemData;

import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Reads the position from the holder at click time, so clicks stay correct after rows move. A
     * negative position (NO_POSITION, for a row being removed) is ignored, as is a click when no
     * listener is set.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object holder = view.getTag();
            if (holder instanceof CommonViewHolder) {
                int position = ((RecyclerView.ViewHolder) holder).getAdapterPosition();
                if (ItemListAdapter.this.itemClickListener != null && position >= 0) {
                    ItemListAdapter.this.itemClickListener.onItemClick(view, position, ItemListAdapter.this.getItem(position));
                }
            }
        }
    };
    protected Context mContext;
    protected List<LoginMultiTerminalActivity_ItemData> mDataList = null;
    protected final LayoutInflater mLayoutInflater;
    protected OnItemClickListener itemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, LoginMultiTerminalActivity_ItemData itemData);
    }

    public ItemListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns null when no list is bound or the position is past the end. For example, with 3
     * items, position 3 gives null.
     */
    public LoginMultiTerminalActivity_ItemData getItem(int position) {
        if (this.mDataList == null || this.mDataList.size() <= 0 || this.mDataList.size() <= position) {
            return null;
        }
        return this.mDataList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Keeps the caller's list object itself. Passing null makes the adapter empty, because
     * getItemCount then returns 0.
     */
    public void bindData(List<LoginMultiTerminalActivity_ItemData> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.mDataList == null ? 0 : this.mDataList.size();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // When getItem returns null, the views keep whatever was bound to them earlier.
        LoginMultiTerminalActivity_ItemData itemData = getItem(position);
        if (itemData != null) {
            TextView name = (TextView) holder.findView(2131304808);
            TextView desc = (TextView) holder.findView(2131304776);
            View divider = holder.findView(2131303133);
            name.setText(itemData.mTitle);
            // An empty description hides the view (GONE); otherwise the text is formatted through
            // a string resource and the view is shown (VISIBLE).
            if (StringUtils.isEmpty(itemData.mDesc)) {
                desc.setVisibility(8);
            } else {
                desc.setText(ResourceUtils.getString(2131829314, itemData.mDesc));
                desc.setVisibility(0);
            }
            divider.setVisibility(0);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the root layout parameters from the layout file
        // are not applied. Setting the holder as the view's tag is what lets clickListener find
        // the position.
        View convertView = LayoutInflater.from(this.mContext).inflate(2131494795, null);
        CommonViewHolder holder = new CommonViewHolder(convertView);
        convertView.setTag(holder);
        convertView.setOnClickListener(this.clickListener);
        return holder;
    }
}
