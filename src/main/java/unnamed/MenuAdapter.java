/*
 * Feeds a RecyclerView with menu rows, each showing an icon and a text from a MenuItem. bindData
 * swaps in the list and refreshes. Every row is inflated from one layout, tagged with its holder
 * and has its clicks routed to this adapter, which looks up the item and passes its type, position
 * and row to the OnMenuItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener
{
    private List<MenuItem> mArray;
    private Context mContext;
    private OnMenuItemClickListener mListener;
    private final LayoutInflater mLayoutInflater;

    public MenuAdapter(Context context)
    {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    public void setListener(OnMenuItemClickListener clickListener)
    {
        this.mListener = clickListener;
    }

    public void bindData(List<MenuAdapter.MenuItem> items)
    {
        this.mArray = items;
        notifyDataSetChanged();
    }

    public int getItemCount()
    {
        int i;
        if (this.mArray == null)
            i = 0;
        else
            i = this.mArray.size();
        return i;
    }

    /**
     * Reports each item's type, but onCreateViewHolder inflates the same layout whatever type it
     * receives.
     */
    @Override
    public int getItemViewType(int pos)
    {
        int type = 0;
        if (this.mArray == null)
        {
        }
        else
            type = this.mArray.get(pos).type;
        return type;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder container, int pos)
    {
        // Only content and iconRes reach the row; the other MenuItem fields are not read while
        // binding.
        MenuItem item = this.mArray.get(pos);
        ImageView icon = (ImageView) container.getView(2131300386);
        ((TextView)container.getView(2131298133)).setText(item.content);
        icon.setImageResource(item.iconRes);
    }

    @Override
    public void onClick(View rowView)
    {
        Object tag = rowView.getTag();
        MenuItem item;
        if ((tag instanceof CommonViewHolder)) {
            // getAdapterPosition is negative while the adapter has pending changes, so such clicks
            // are dropped, as are all clicks when no listener is set.
            int pos = ((RecyclerView.ViewHolder)tag).getAdapterPosition();
            if ((this.mListener != null) && (pos >= 0))
            {
                item = this.mArray.get(pos);
                // The status argument is always false from this adapter.
                this.mListener.onItemClick(item.type, pos, false, rowView, item);
            }
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup container, int pos)
    {
        View view = this.mLayoutInflater.inflate(2131495715, container, false);
        CommonViewHolder commContainer = new CommonViewHolder(view);
        view.setTag(commContainer);
        view.setOnClickListener(this);
        return commContainer;
    }

    /**
     * Plain data for one row; this adapter reads only content, iconRes and type.
     */
    public static class MenuItem
    {
        public CharSequence content;
        public int iconRes;

        public int mExtra;
        public boolean mHidden = false;
        public boolean mChecked = false;
        public boolean mEnabled = true;

        public int status = 1;
        public int type = 0;

        boolean isSelect = false;
    }

    public static abstract interface OnMenuItemClickListener
    {
        public abstract void onItemClick(int type, int pos, boolean status, View itemView, MenuAdapter.MenuItem item);
    }
}
