package unnamed;

import android.support.v7.widget.RecyclerView;

/** An adapter of rows whose order the user sets by dragging. */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
