package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of {@link ListItem3} rows: a row's type is its view type, and
 * each holder is bound with the row before it, the row and the row after it.
 */
public abstract class ListAdapter2 extends ItemAdapter<ItemHolder> {

    /** Hears clicks on the rows' installed views. */
    public interface ItemListener {
        void onItemClick(int position, int type, View view, View itemView, ItemHolder holder);

        void onItemLongClick(int position, int type, View view, View itemView, ItemHolder holder);
    }

    protected final List<ListItem3<?>> mList = new ArrayList<>();

    private ItemListener mListener2;

    public ItemListener getListener2() {
        return mListener2;
    }

    public void setListener2(ItemListener listener) {
        mListener2 = listener;
    }

    /** Shows these rows in place of the ones shown. */
    public void setList(List<? extends ListItem3<?>> rows) {
        mList.clear();
        mList.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public List<ListItem3<?>> getItemEntries() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ListItem3<?> prev = position > 0 ? mList.get(position - 1) : null;
        ListItem3<?> next = position + 1 < mList.size() ? mList.get(position + 1) : null;
        holder.setData(prev, mList.get(position), next);
    }
}
