/*
 * Feeds a RecyclerView with a mixed list of four row kinds: template rows, text rows, a single add
 * row and an empty row. Each ListItem subclass fixes its mType in its constructor. getItemViewType
 * returns that mType, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills the holder, casting the item according to the holder's class. Callers
 * supply the list with setItems and a click listener with setItemListener. Taps on template and
 * add rows are passed back with the row's current adapter position and its item.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.List;

public class CommAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference from setItems and null until then. getItemCount treats null as an empty
     * list, while getItemViewType and onBindViewHolder index it directly.
     */
    private List<ListItem> items;
    private final LayoutInflater mLayoutInflater;
    /**
     * Null until setItemListener is called. Click handlers check it on each tap, so a listener set
     * after binding is still used.
     */
    private OnCommAppClickListener itemListener = null;

    public CommAppListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Converts the dip value to pixels with ResourceUtils.dip2px and writes it as the left margin.
     * The view's layout params are cast to RelativeLayout.LayoutParams, so the view must sit in a
     * RelativeLayout.
     */
    private void setItemMargin(View view, int leftMArgin) {
        RelativeLayout.LayoutParams dividerNewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        dividerNewParams.leftMargin = ResourceUtils.dip2px(leftMArgin);
        view.setLayoutParams(dividerNewParams);
    }

    public void setItemListener(OnCommAppClickListener listener) {
        this.itemListener = listener;
    }

    /**
     * Replaces the whole list and redraws every row. Changes made to the same list object
     * afterwards are not shown until the adapter is notified again.
     */
    public void setItems(List<ListItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored mType must be one of the cases in onCreateViewHolder; an unknown value gets a
        // template-row holder.
        return items.get(position).mType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = ((TextViewHolder) holder);
            // The cast holds because only type 1 creates a TextViewHolder, and only TextItem
            // carries type 1.
            TextItem textItem = ((TextItem) items.get(position));
            textViewHolder.contentView.setText(textItem.content);
        } else if (holder instanceof AddViewHolder) {
            final AddViewHolder addViewHolder = ((AddViewHolder) holder);
            // The add row reads nothing from its item; its label comes from a string resource.
            addViewHolder.nameTv.setText(ResourceUtils.getString(R.string.cpa));
            addViewHolder.topLine.setVisibility(View.VISIBLE);
            addViewHolder.divider.setVisibility(View.VISIBLE);
            addViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // The position is read at tap time rather than taken from the bound
                        // position, because rows can move after binding. A negative value means
                        // the holder is no longer in the adapter, so the tap is dropped.
                        if (addViewHolder.getAdapterPosition() < 0) {
                            return;
                        }
                        itemListener.onItemClick(addViewHolder.getAdapterPosition(), items.get(addViewHolder.getAdapterPosition()));
                    }
                }
            });
        } else if (holder instanceof AppViewHolder) {
            final AppViewHolder appViewHolder = ((AppViewHolder) holder);
            AppItem appItem = ((AppItem) items.get(position));


            // templateName is turned into text with StringUtil.bytesToString.
            appViewHolder.nameTv.setText(StringUtil.bytesToString(appItem.appItem.templateName));
            appViewHolder.divider.setVisibility(View.VISIBLE);
            // This 15 dip margin is replaced below on every path, where the next item decides the
            // final value.
            setItemMargin(appViewHolder.divider, 15);
            // show the top line only where a run of app items begins
            if (position - 1 >= 0) {
                if (!(items.get(position - 1) instanceof AppItem)) {
                    appViewHolder.topLine.setVisibility(View.VISIBLE);
                } else {
                    appViewHolder.topLine.setVisibility(View.INVISIBLE);
                }
            } else {
                appViewHolder.topLine.setVisibility(View.INVISIBLE);
            }
            appViewHolder.avatarView.setVisibility(View.VISIBLE);
            appViewHolder.avatarView.setContact(appItem.appItem.worklogIconUrl, R.drawable.daw);
            // a full-width divider closes a run of app items
            if (position + 1 <= items.size() - 1) {
                if (!(items.get(position + 1) instanceof AppItem)) {
                    setItemMargin(appViewHolder.divider, 0);
                } else {
                    setItemMargin(appViewHolder.divider, 15);
                }
            } else {
                setItemMargin(appViewHolder.divider, 15);
            }


            // A new listener is set on each bind, replacing the one left from whatever row this
            // holder showed before.
            appViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        if (appViewHolder.getAdapterPosition() < 0) {
                            return;
                        }
                        itemListener.onItemClick(appViewHolder.getAdapterPosition(), items.get(appViewHolder.getAdapterPosition()));
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // These type numbers match the constructors of AppItem (0), TextItem (1), AddItem (2) and
        // EmptyItem (3). Any other value falls back to the template layout.
        switch (viewType) {
            case 0:
                viewHolder = new AppViewHolder(mLayoutInflater.inflate(R.layout.aoz, parent, false), viewType);
                break;
            case 1:
                viewHolder = new TextViewHolder(mLayoutInflater.inflate(R.layout.aoy, parent, false), viewType);
                break;
            case 2:
                viewHolder = new AddViewHolder(mLayoutInflater.inflate(R.layout.aoo, parent, false), viewType);
                break;
            case 3:
                viewHolder = new EmptyViewHolder(mLayoutInflater.inflate(R.layout.aow, parent, false), viewType);
                break;
            default:
                viewHolder = new AppViewHolder(mLayoutInflater.inflate(R.layout.aoz, parent, false), viewType);
        }
        return viewHolder;
    }

    public interface OnCommAppClickListener {
        void onItemClick(int position, ListItem listItem);
    }

    /**
     * Base class for all rows. Each subclass passes a fixed type, which keeps mType, the view type
     * and the holder class in step.
     */
    public static abstract class ListItem {
        public int mType = 0;

        protected ListItem(int type) {
            this.mType = type;
        }

    }

    public static class AppItem extends ListItem {
        /**
         * Set by the one-argument constructor; onBindViewHolder reads its templateName and
         * worklogIconUrl.
         */
        public WwJournal.MngJournalCommAppListItem appItem;

        public AppItem() {
            super(0);
        }

        public AppItem(WwJournal.MngJournalCommAppListItem item) {
            super(0);
            this.appItem = item;
        }
    }

    public static class TextItem extends ListItem {
        public String content;

        public TextItem() {
            super(1);
        }

        public TextItem(String content) {
            super(1);
            this.content = content;
        }
    }

    public static class AddItem extends ListItem {
        public AddItem() {
            super(2);
        }
    }

    /**
     * Bound to an EmptyViewHolder, which onBindViewHolder leaves untouched, so the row shows its
     * layout as inflated.
     */
    public static class EmptyItem extends ListItem {
        public EmptyItem() {
            super(3);
        }
    }


    /**
     * Looks up the row views once in the constructor. It uses the same ids for root, name, top
     * line and divider as AddViewHolder.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        int type = 0;
        PhotoImageView avatarView;
        TextView nameTv;
        View root;
        View topLine;
        View divider;

        public AppViewHolder(View itemView, int type) {
            super(itemView);
            root = itemView.findViewById(R.id.mit);
            nameTv = (TextView) itemView.findViewById(R.id.o6l);
            topLine = itemView.findViewById(R.id.jmc);
            divider = itemView.findViewById(R.id.a1j);
            avatarView = (PhotoImageView) itemView.findViewById(R.id.o6j);
            this.type = type;
        }

    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        int type = 0;

        public TextViewHolder(View itemView, int type) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.nej);
            this.type = type;
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        View root;
        View topLine;
        View divider;
        TextView nameTv;
        int type = 0;

        public AddViewHolder(View itemView, int type) {
            super(itemView);
            root = itemView.findViewById(R.id.mit);
            nameTv = (TextView) itemView.findViewById(R.id.o6l);
            topLine = itemView.findViewById(R.id.jmc);
            divider = itemView.findViewById(R.id.a1j);
            this.type = type;
        }

    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        int type = 0;

        public EmptyViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
        }
    }


}
