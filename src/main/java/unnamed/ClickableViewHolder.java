package unnamed;

import android.view.View;

/** A holder whose row (or a view it is set on) tells the adapter's item-click listener of a click at its position. */
public class ClickableViewHolder extends BaseRecyclerAdapter2.ItemViewHolder implements View.OnClickListener {
    private final BaseRecyclerAdapter2<?> adapter;

    public ClickableViewHolder(BaseRecyclerAdapter2<?> adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        adapter.performItemClick(view, getAdapterPosition());
    }
}
