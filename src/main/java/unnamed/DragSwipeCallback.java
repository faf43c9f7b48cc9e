/*
 * ItemTouchHelper callback that lets items of a linearly laid out list be dragged up and down. A
 * Builder collects two parallel lists, the adapter and an optional listener. On each move step,
 * both lists swap the same two positions, the adapter is told of the move, and the listener
 * receives the positions and the reordered data list. Swipe events are passed to the listener with
 * the data list.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchHelper.Callback;

import java.util.Collections;
import java.util.List;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    private MoveSwipeListener callback;
    /**
     * Kept in step with itemEntries by index; both lists must hold every adapter position, or
     * Collections.swap throws IndexOutOfBoundsException.
     */
    private List data;
    private ItemAdapter mAdapter;
    private List<CustomerItem> itemEntries;

    public interface MoveSwipeListener {
        void onItemMoved(int i, int i2, List<String> list);

        void onItemSwiped(RecyclerView.ViewHolder recyclerView$ViewHolder, int i, List<String> list);
    }

    public DragSwipeCallback(Builder builder) {
        this.data = builder.data;
        this.mAdapter = builder.mAdapter;
        this.itemEntries = builder.itemEntries;
        this.callback = builder.callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // Drag flags 3 are UP (1) plus DOWN (2), and swipe flags are 0, so only vertical
            // dragging is enabled. With any other layout manager the result is 0 and items cannot
            // move.
            return makeMovementFlags(3, 0);
        }
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        int adapterPosition = viewHolder.getAdapterPosition();
        int adapterPosition2 = viewHolder2.getAdapterPosition();
        // Both lists swap the same pair, so they keep matching indexes; dragging from 2 to 3 swaps
        // entries 2 and 3 in each.
        Collections.swap(this.itemEntries, adapterPosition, adapterPosition2);
        Collections.swap(this.data, adapterPosition, adapterPosition2);
        this.mAdapter.notifyItemMoved(adapterPosition, adapterPosition2);
        MoveSwipeListener moveSwipeListener = this.callback;
        // Both branches return true, telling ItemTouchHelper the move was applied whether or not a
        // listener is set.
        if (moveSwipeListener != null) {
            moveSwipeListener.onItemMoved(adapterPosition, adapterPosition2, this.data);
            return true;
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        MoveSwipeListener moveSwipeListener = this.callback;
        if (moveSwipeListener != null) {
            moveSwipeListener.onItemSwiped(viewHolder, i, this.data);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag has to be started through
        // ItemTouchHelper.startDrag.
        return false;
    }

    /**
     * Fields left unset stay null. data, itemEntries and the adapter are dereferenced on the first
     * move, while the callback may stay null.
     */
    public static class Builder {
        private MoveSwipeListener callback;
        private List data;
        private ItemAdapter mAdapter;
        private List<CustomerItem> itemEntries;

        public Builder setData(List list) {
            this.data = list;
            return this;
        }

        public Builder setItemEntries(List<CustomerItem> list) {
            this.itemEntries = list;
            return this;
        }

        public Builder setAdapter(ItemAdapter itemAdapter) {
            this.mAdapter = itemAdapter;
            return this;
        }

        public Builder setCallback(MoveSwipeListener moveSwipeListener) {
            this.callback = moveSwipeListener;
            return this;
        }

        public DragSwipeCallback build() {
            return new DragSwipeCallback(this);
        }
    }
}
