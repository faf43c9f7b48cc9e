package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

@KeepAnnotation
public final class SimpleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Thin holder for any view that needs no extra bindings.
     */
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    /** The view of this id in the holder's view. */
    public View view(int id) {
        return itemView.findViewById(id);
    }
}
