/*
 * Feeds the add-member confirmation list to a RecyclerView and picks one of three row views from
 * each item's view type: 1 builds a header view, 2 a footer view, and any other value a
 * single-member view. Creating and binding use the same type numbers, so the cast done when
 * binding matches the view made for the holder as long as an item's type does not change.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class AddMemberConfirmAdapter extends BaseRecyclerAdapter2<AddMemberConfirmItem> {
    public AddMemberConfirmAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        AddMemberConfirmItem item = getItemAt(position);
        // A missing item reports type 0, which falls through to the single-member view.
        return item == null ? 0 : item.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddMemberConfirmItem item = getItemAt(position);
        // A null item leaves the recycled view showing whatever it showed before.
        if (item == null) {
            return;
        }

        switch (item.getViewType()) {
            case 1:
                AddMemberConfirmHeaderView headerView = (AddMemberConfirmHeaderView) ResourceUtils.cast(holder.itemView);
                headerView.setItem(item);
                break;
            case 2:
                AddMemberConfirmFooterView footerView = (AddMemberConfirmFooterView) ResourceUtils.cast(holder.itemView);
                footerView.setItem(item);
                break;
            default:
                AddMemberConfirmSingleView addMemberConfirmSingleView = (AddMemberConfirmSingleView) ResourceUtils.cast(holder.itemView);
                addMemberConfirmSingleView.setItem(item);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new ItemViewHolder(this, new AddMemberConfirmHeaderView(getContext()));
            case 2:
                return new ItemViewHolder(this, new AddMemberConfirmFooterView(getContext()));
        }
        return new ItemViewHolder(this, new AddMemberConfirmSingleView(getContext()));
    }
}
