/*
 * Presents a list of WorkStatusCommonListActivity.ListItem entries and hands view-holder creation
 * and binding to an ItemDelegate supplied together with the data. The adapter itself only keeps
 * the list, reports the count and each item's getType() as the view type, and forwards the create
 * and bind calls.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.wework.setting.controller.WorkStatusCommonListActivity;

import java.util.List;

public class DelegateListAdapter extends ListAdapter2 {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<WorkStatusCommonListActivity.ListItem> mArray;
    private ItemDelegate delegate;

    public DelegateListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public interface ItemDelegate {
        ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i);

        void onBindViewHolder(ItemHolder itemHolder, int i);
    }

    /**
     * Returns null instead of throwing when there is no list or the position is outside 0 to size
     * minus 1.
     */
    public WorkStatusCommonListActivity.ListItem getItem(int pos) {
        if (mArray == null) return null;
        if (pos >= 0 && pos < mArray.size()) {
            return mArray.get(pos);
        }
        return null;
    }

    /**
     * Replaces the delegate and the list together, followed by a single refresh.
     */
    public void setData(List<WorkStatusCommonListActivity.ListItem> list, ItemDelegate delegate) {
        this.delegate = delegate;
        this.mArray = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mArray == null ? 0 : mArray.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The type comes from each item and is later passed back to delegate.onCreateViewHolder.
        return mArray == null ? 0 : mArray.get(i).getType();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With no delegate set, no holder is created and null is returned.
        return delegate != null ? delegate.onCreateViewHolder(viewGroup, viewType) : null;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int pos) {
        if (delegate != null) delegate.onBindViewHolder(itemHolder, pos);
    }
}
