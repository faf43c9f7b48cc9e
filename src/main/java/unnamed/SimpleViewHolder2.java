/*
 * Plain RecyclerView holder that only keeps the given item view.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder2 extends RecyclerView.ViewHolder {

    public SimpleViewHolder2(View view) {
        super(view);
    }
}
