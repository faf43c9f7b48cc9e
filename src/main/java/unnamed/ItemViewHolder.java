package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The holder of one row view of a list; rows find their views through itemView. */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
