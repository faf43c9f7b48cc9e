package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The holder of one item view of a list. */
public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }
}
