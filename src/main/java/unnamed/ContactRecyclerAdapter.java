/*
 * Shows a list of IContactItem in a RecyclerView, either as gray section headers (view type 4) or
 * as contact rows inflated from one shared layout. setItems copies the caller's items into
 * mDataList. getItemViewType reads each item's own view type, and onCreateViewHolder uses that
 * type to build a CommonListHeaderGrayView or a ContactItemViewHolder, which onBindViewHolder then
 * fills. Every item view stores its holder as its tag and sends clicks and long clicks back to
 * this adapter. The adapter works out the row position and passes the item to the
 * ItemEventListener given through setClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.CommonListHeaderGrayView;
import com.tencent.wework.contact.api.IContactItem;

import java.util.ArrayList;
import java.util.List;

public class ContactRecyclerAdapter extends RecyclerView.Adapter<SimpleViewHolder2> implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The adapter passes the tapped item view as both the view and the itemView argument.
     */
    public interface ItemEventListener {
        public void onItemClick(int itemViewType,
                                final int position, View view,
                                View itemView, final IContactItem contactItem);
        /**
         * onLongClick ignores this return value and always reports the long press as consumed.
         */
        public boolean onItemLongClick(int itemViewType,
                                       final int position, View view,
                                       View itemView, final IContactItem contactItem);
    }

    protected ItemEventListener clickListener = null;

    protected Context mContext;
    /**
     * setItems clears and refills this same list instead of keeping the caller's list, so later
     * changes to the caller's list are not seen here.
     */
    protected List<IContactItem> mDataList = new ArrayList<IContactItem>(
            1);
    protected final LayoutInflater mLayoutInflater;


    /**
     * Returns null for an empty list or an out-of-range position. For example, position 5 in a
     * list of 5 items returns null instead of throwing.
     */
    public IContactItem getContactItem(int position) {
        if (mDataList == null || mDataList.size() == 0) {
            return null;
        }

        if (getItemCount() <= position || position < 0) {
            return null;
        }
        return mDataList.get(position);
    }

    public void setClickListener(ItemEventListener listener) {
        this.clickListener = listener;
    }

    public ContactRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns true whenever both items are non-null, whatever the next item's section key is, and
     * false if either is null. onBindViewHolder passes null as the next item for the last row.
     */
    static boolean areItemsComparable(IContactItem contactItemCurrent, final IContactItem contactItemNext) {
        if (contactItemCurrent != null && contactItemNext != null) {
            if (contactItemNext.getSectionKey() == null) {
                return true;
            }
            else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder2 holder, int position) {
        if (mDataList == null) {
            return;
        }

        IContactItem contactItem = mDataList.get(position);
        IContactItem contactItemNext = null;

        // On the last row, position + 1 is past the end and get throws. The catch leaves
        // contactItemNext null, so a header in the last position gets no bottom divider.
        try {
            contactItemNext = mDataList.get(position + 1);
        } catch (Exception e) {

        }

        // For type 4 the holder's itemView is the CommonListHeaderGrayView that onCreateViewHolder
        // built for the same type. Its top divider is always hidden.
        if (contactItem.getViewType() == 4) {
            CommonListHeaderGrayView historyListHeaderSectionView = (CommonListHeaderGrayView) holder.itemView;
            historyListHeaderSectionView.setTitle(contactItem.getTitleText());
            historyListHeaderSectionView.setBottomDividerVisible(areItemsComparable(contactItem, contactItemNext));
            historyListHeaderSectionView.setTopDividerVisible(false);
            historyListHeaderSectionView.setBackgroundColor(ResourceUtils.getColor(2131100759));
            return;
        }

        // Every other view type was created as a ContactItemViewHolder. The check returns early if
        // the holder is anything else.
        ContactItemViewHolder contactHolder = holder instanceof ContactItemViewHolder ? (ContactItemViewHolder) holder : null;

        if(contactHolder == null)
            return;

        // A recycled holder still shows the previous item's state, so it is cleared before
        // rebinding.
        contactHolder.reset();

        // The two special type-4 item ids get the item's default avatar resource, type 5 hides the
        // avatar, and every other item loads its avatar from its URL.
        if (contactItem.getType() == 4 && (contactItem.getItemId() == -200008 || contactItem.getItemId() == -200011)) {
            contactHolder.avatarView.setImage(null, contactItem.getDefaultAvatarResId(), null);
        } else if(contactItem.getType() == 5){
            contactHolder.avatarView.setVisibility(View.GONE);
        }else {
            String avatarUrl = contactItem.getAvatarUrl();
            contactHolder.avatarView.setContact(avatarUrl);
        }

        contactHolder.externalContactView.setText(contactItem.getTitleText());

        CharSequence descText = contactItem.getDescText(false);
        if(contactItem.getType() == 4 && contactItem.getItemId() == -200008)
            contactHolder.leftSubTitleView.setVisibility(View.GONE);
        else
            contactHolder.leftSubTitleView.setText(descText);
        // After the branch above, the subtitle is shown only when the description text is
        // non-empty.
        contactHolder.leftSubTitleView.setVisibility(CharSequenceUtil.isEmpty(descText) ? View.GONE : View.VISIBLE);

        contactHolder.setRightDetailIconVisible(true);
    }

    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to 13 when mDataList is null. Otherwise the item's view type decides which
        // holder onCreateViewHolder builds.
        return mDataList == null ? 13 : mDataList.get(position).getViewType();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if(tag instanceof ContactItemViewHolder) {
            // getAdapterPosition returns a negative value (NO_POSITION) while the row is detached
            // or a layout is pending. The >= 0 check drops such clicks.
            int position = ((RecyclerView.ViewHolder)tag).getAdapterPosition();
            if (clickListener != null && position >= 0) {
                clickListener.onItemClick(mDataList.get(position).getViewType(), position, v, v, mDataList.get(position));
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag();
        if(tag instanceof ContactItemViewHolder) {
            int position = ((RecyclerView.ViewHolder)tag).getAdapterPosition();
            if (clickListener != null && position >= 0) {
                clickListener.onItemLongClick(mDataList.get(position).getViewType(), position, v, v, mDataList.get(position));
            }
        }
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    /**
     * A null list leaves the adapter empty. When notifyDataSetChanged is false, the caller must
     * notify the adapter before the RecyclerView reads the new contents.
     */
    public void setItems(List<IContactItem> list, boolean notifyDataSetChanged) {
        if(mDataList == null) {
            mDataList = new ArrayList<IContactItem>();
        }

        mDataList.clear();
        if(list != null)
            mDataList.addAll(list);

        if(notifyDataSetChanged)
            this.notifyDataSetChanged();
    };

    @Override
    public SimpleViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        SimpleViewHolder2 holder;

        // Type 4 gets a header view built in code. All other types inflate the contact row layout
        // with no parent.
        if (viewType == 4) {
            itemView = new CommonListHeaderGrayView(mContext);
            holder = new SimpleViewHolder2(itemView);

        } else {
            itemView = LayoutInflater.from(mContext).inflate(2131494458, null);
            holder = new ContactItemViewHolder(itemView);
        }

        // onClick and onLongClick read the holder back from this tag. They forward only
        // ContactItemViewHolder tags, so taps on header rows never reach the listener.
        itemView.setTag(holder);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        return holder;
    }
}
