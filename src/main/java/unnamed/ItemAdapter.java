package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * An adapter of rows whose order the user sets by dragging them (DragSwipeCallback moves its
 * rows): the base of ListAdapter2, so the workbench's group adapter (WorkbenchGroupAdapter).
 */
public abstract class ItemAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The rows in the order shown, which DragSwipeCallback swaps as a row is dragged. */
    public abstract List<? extends CustomerItem> getItemEntries();
}
