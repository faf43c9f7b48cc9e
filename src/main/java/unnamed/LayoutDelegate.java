package unnamed;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * How a call shows its members in a RecyclerView: the delegate attaches its layout to the view,
 * keeps its items in step with the call's member list and refreshes them when the call changes.
 */
public abstract class LayoutDelegate<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The id that tells an item of a list from the others. */
    public interface IdGetter<T> {
        long getId(T item);
    }

    /** Sets its layout, decorations and itself as adapter on the view. */
    public abstract void attachTo(RecyclerView recyclerView);

    /** Whether the call's members differ from those the items were built from. */
    public abstract boolean needsUpdate();

    /** Builds the items again from the call's members. */
    public abstract void updateData();

    /** Shows the items again as they are. */
    public void refresh(RecyclerView recyclerView) {
        notifyItemRangeChanged(0, getItemCount());
    }

    /** The room's videos changed (a camera turned on or off): the items are built again, as they follow it. */
    public void onRoomVideoChanged(RecyclerView recyclerView) {
        updateData();
    }

    public void onMemberTalkChanged(RecyclerView recyclerView) {
        refresh(recyclerView);
    }

    /** The delegate is no longer the view's; it holds nothing more to let go. */
    public void release() {
    }

    /** The position of the item of that member, -1 when none shows it. */
    protected int indexOfVid(long vid) {
        return -1;
    }

    /** Whether the lists differ in length, in the ids of their items in order, or in an item's content. */
    protected static <T> boolean isListChanged(List<T> oldList, List<T> newList, IdGetter<T> idGetter, DiffUtil.ItemCallback<T> callback) {
        if (oldList.size() != newList.size()) {
            return true;
        }
        for (int i = 0; i < oldList.size(); i++) {
            T oldItem = oldList.get(i);
            T newItem = newList.get(i);
            if (idGetter.getId(oldItem) != idGetter.getId(newItem) || !callback.areContentsTheSame(oldItem, newItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the view what changed from the old items to the new: the items whose content changed
     * when both lists hold the same items in order, else the whole list.
     */
    protected <T> void dispatchDiff(List<T> oldItems, List<T> newItems, DiffUtil.ItemCallback<T> callback) {
        if (oldItems.size() != newItems.size()) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < oldItems.size(); i++) {
            if (!callback.areItemsTheSame(oldItems.get(i), newItems.get(i))) {
                notifyDataSetChanged();
                return;
            }
        }
        for (int i = 0; i < oldItems.size(); i++) {
            if (!callback.areContentsTheSame(oldItems.get(i), newItems.get(i))) {
                notifyItemChanged(i);
            }
        }
    }
}
