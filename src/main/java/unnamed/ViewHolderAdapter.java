package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** Makes and binds the one view that a PromptDialog shows. */
public abstract class ViewHolderAdapter<VH extends RecyclerView.ViewHolder> {

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void bind(VH viewHolder);
}
