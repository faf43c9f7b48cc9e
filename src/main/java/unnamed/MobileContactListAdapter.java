/*
 * Lists phone-book contacts. Each row shows an avatar, a name taken from mobileContactMap (keyed
 * by mobile number), a description built from the item's title text, and an optional right button
 * whose action goes to ContactClickListener. bindView looks up every non-null item in the map, so
 * setMobileContactMap has to be called before rows are bound. An item with no map entry leaves its
 * row blank after reset. setContactList copies the caller's list and refreshes the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContactItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobileContactListAdapter extends BaseContactAdapter {
    /**
     * Filled by setContactList with a copy, so later changes to the caller's list are not shown.
     */
    private List<IContactItem> contactList = null;
    private Map<String, ContactInfo> mobileContactMap = null;

    private ContactClickListener clickListener = null;
    private int mCount = 0;

    @Override
    public int getCount() {
        if (this.contactList == null) {
            return 0;
        }

        return this.contactList.size();
    }

    /**
     * There is no range check, so an index past the end throws.
     */
    public IContactItem getContactItem(int index) {
        if (this.contactList == null) {
            return null;
        }

        return this.contactList.get(index);
    }

    @Override
    public Object getItem(int arg0) {
        return getContactItem(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public interface ContactClickListener {
        public void onContactClick(int position, int actionId, IContactItem contactItem);
    }

    public void setMobileContactMap(Map<String, ContactInfo> dataMap) {
        this.mobileContactMap = dataMap;
    }

    /**
     * Looks up the row's four views once so that rebinding does not repeat findViewById.
     */
    class MobileContactViewHolder {
        public PhotoImageView avatar = null;
        public ConfigurableTextView nameView = null;
        public ConfigurableTextView descView = null;
        public TextView rightButton = null;

        public MobileContactViewHolder(View convertView) {
            avatar = (PhotoImageView) convertView.findViewById(R.id.contact_item_photo);
            nameView = (ConfigurableTextView) convertView.findViewById(R.id.contact_item_tv_content);
            descView = (ConfigurableTextView) convertView.findViewById(R.id.contact_item_tv_desc);
            rightButton = (TextView) convertView.findViewById(R.id.add_contact_item_tv_add);
        }

        /**
         * Hides the button and removes its listener, so a recycled row cannot fire the previous
         * item's action.
         */
        public void reset() {
            avatar.setContact(null);

            nameView.setText(null);
            descView.setText(null);
            rightButton.setText(null);

            rightButton.setVisibility(View.GONE);
            rightButton.setOnClickListener(null);
        }

        /**
         * Null or empty text hides the button instead of showing an empty one.
         */
        public void setRightText(String text) {
            if (!StringUtil.isEmpty(text)) {
                rightButton.setText(text);
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindView(View convertView, int position, int anInt) {
        if (!(convertView.getTag() instanceof MobileContactViewHolder)) {
            Logger2.w("MobileContactListAdapter", "bindView", "invalid view Tag");
        }

        MobileContactViewHolder holder = (MobileContactViewHolder) convertView
                .getTag();
        holder.reset();

        final IContactItem contactItem = getContactItem(position);
        if (null == contactItem) {
            return;
        }

        // The row is keyed by the item's mobile number. With no matching entry, the method returns
        // after reset and the row stays blank.
        ContactInfo contactInfo = mobileContactMap.get(contactItem.getMobile());
        if (contactInfo == null) {
            return;
        }

        holder.avatar.setContact(contactItem.getAvatarUrl());

        // The name comes from the phone-book entry, not from the item.
        String nameText = contactInfo.displayName;
        // The item's title text is formatted into a fixed string resource.
        String descText = ResourceUtils.getString(
                2131831480,
                contactItem.getTitleText());

        holder.nameView.setText(nameText);
        holder.descView.setText(descText);

        // Action 1 shows the add label and reports id 1, and action 2 reports id 2. Action 4 shows
        // a label with no click handler. Any other action type leaves the button hidden by reset.
        if (1 == contactItem.getActionType()) {
            holder.setRightText(ResourceUtils
                    .getString(2131827407));
            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != clickListener) {
                        clickListener.onContactClick(position,
                                1, contactItem);
                    }
                }
            });
        } else if (2 == contactItem
                .getActionType()) {
            holder.setRightText(ResourceUtils
                    .getString(2131827412));
            holder.rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != clickListener) {
                        clickListener.onContactClick(position,
                                2,
                                contactItem);
                    }
                }
            });
        } else if (4 == contactItem
                .getActionType()) {
            holder.setRightText(ResourceUtils
                    .getString(2131827409));
            holder.rightButton.setOnClickListener(null);
        }
    }

    @Override
    protected View createItemView(int type, ViewGroup parent, int position) {

        View view = LayoutInflater.from(this.mContext).inflate(
                2131494458, null);
        // bindView reads this holder back from the view's tag.
        MobileContactViewHolder holder = new MobileContactViewHolder(view);
        view.setTag(holder);

        return view;
    }

    public void setClickListener(ContactClickListener listener) {
        this.clickListener = listener;
    }

    public void setContactList(List<IContactItem> list) {
        // The ArrayList copy constructor throws on null, so list must be non-null.
        this.contactList = new ArrayList<IContactItem>(list);
        notifyDataSetChanged();
    }

    public MobileContactListAdapter(Context context) {
        super(context);
    }

}
