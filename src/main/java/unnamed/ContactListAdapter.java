/*
 * RecyclerView adapter that shows a contact list in which the first entry is drawn as a header
 * row, the last as a tail row, and those between as contact rows. Contact rows show an avatar, a
 * name and a label whose content depends on displayMode and on whether the contact is the current
 * corp creator. A click on any row goes through one shared listener that looks up the holder's
 * current position. The tail row's two views and the contact label forward their own clicks to the
 * ItemActionListener set through setListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.login.api.IAccount;

import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Held by reference as passed to bindData, not copied.
     */
    protected List<IContactItem> mDataList = null;
    protected final LayoutInflater mLayoutInflater;
    protected Context mContext;
    protected ItemActionListener listener = null;
    /**
     * 256 is the normal mode and 257 adds the transfer label, as described at setDisplayMode.
     */
    private int displayMode = 256;

    public ContactListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public IContactItem getItemAt(int position) {
        // A null list, an empty list, or a position at or past the size returns null.
        if (mDataList == null || mDataList.size() <= 0) {
            return null;
        }
        if (mDataList.size() <= position) {
            return null;
        }
        return mDataList.get(position);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void bindData(List<IContactItem> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == mDataList ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList == null) {
            // Type 3 only arises when there is no list, and getItemCount is then 0.
            // onCreateViewHolder would treat it as a contact row.
            return 3;
        }
        // Position 0 is checked first, so a single item is a header. With two items the rows are a
        // header and a tail, and no contact row appears.
        if (position == 0) {
            return 0;//头
        }
        if (position == mDataList.size() - 1) {
            return 2;//结尾
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        IContactItem item = getItemAt(position);
        // Header rows get no binding here and are shown as inflated.
        if (item == null) {
            return;
        }
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            final PhotoImageView avatarView = (PhotoImageView) holder.findView(R.id.common_list_item_image);
            final TextView name = (TextView) holder.findView(R.id.common_list_item_text);
            final TextView action = (TextView) holder.findView(R.id.common_list_item_state);
            // Values are cleared before being set again because holders are recycled between
            // contacts.
            avatarView.setContact("");
            name.setText("");
            action.setText("");
            action.setVisibility(View.GONE);
            avatarView.setContact(item.getPhotoUrl(), R.drawable.default_photo);
            name.setText(item.getDisplayName(false));
            bindActionButton(holder, item, position, action);
        } else if (viewType == 2) {
            //详情部分底部点击相应
            holder.findView(R.id.layout_detail_first).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFirstAction(v, position, getItemAt(position));
                    }
                }
            });
            holder.findView(R.id.button_transfer_owner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSecondAction(v, position, getItemAt(position));
                    }
                }
            });
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView;
        // Each view type has its own layout; types 1 and 3 share the contact row layout.
        if (viewType == 0) {//头
            rowView = LayoutInflater.from(mContext).inflate(R.layout.contact_member_detail_first_item_layout, null);
        } else if (viewType == 2) {//结尾
            rowView = LayoutInflater.from(mContext).inflate(R.layout.contact_member_detail_tail_layout, null);
        } else {
            rowView = LayoutInflater.from(mContext).inflate(R.layout.common_list_with_image_item_layout, null);
        }
        CommonViewHolder holder = new CommonViewHolder(rowView);
        // The holder is stored as the tag so itemClickListener can find the row's current adapter
        // position.
        rowView.setTag(holder);
        rowView.setOnClickListener(itemClickListener);
        return holder;
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj instanceof CommonViewHolder) {
                int position = ((CommonViewHolder) obj).getAdapterPosition();
                // getAdapterPosition is negative when the holder has no current position, such as
                // during a removal, so such clicks are ignored.
                if (listener != null && position >= 0) {
                    listener.onItemClick(v, position, getItemAt(position));
                }
            }
        }
    };

    private void bindActionButton(CommonViewHolder holder, IContactItem item, final int position, TextView action) {
        if (item == null) {
            return;
        }
        // A zero item id never counts as the creator.
        boolean isCompanyCreator = item.getItemId() != 0 &&
                EnterpriseManagerEngine.getInstance().getCurrentRealCorpCreatorVid() == item.getItemId();
        // The arrow listener is cleared first so a recycled holder does not keep a transfer
        // handler from mode 257.
        holder.findView(R.id.common_list_item_arrow).setOnClickListener(null);
        if (displayMode == 257) {
            action.setText(ResourceUtils.getString(R.string.cub_transfer_button_text));
            action.setTextColor(ResourceUtils.getColor(R.color.C13));
            holder.findView(R.id.common_list_item_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClick(v, position, getItemAt(position));
                    }
                }
            });
            // In transfer mode the label is hidden for the creator and for the signed-in account's
            // own vid. For example, any other member with a nonzero id gets a visible transfer
            // label.
            if (!isCompanyCreator && item.getItemId() != MK.service(IAccount.class).getVid()) {
                action.setVisibility(View.VISIBLE);
            } else {
                action.setVisibility(View.GONE);
            }
        } else {
            // In any other mode only the creator gets a label: the creator text in color C10.
            if (isCompanyCreator) {
                action.setText(ResourceUtils.getString(R.string.tool_creator_face));
                action.setTextColor(ResourceUtils.getColor(R.color.C10));
                action.setVisibility(View.VISIBLE);
            } else {
                action.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置展示模式
     *
     * @param displayMode， 展示模式
     *                      256:正常显示
     *                      257:带转给他员工按钮
     */
    public void setDisplayMode(int displayMode) {
        // Rebinds all rows so existing labels switch to the new mode.
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }

    public interface ItemActionListener {
        void onItemClick(View view, int position, IContactItem item);

        void onButtonClick(View view, int position, IContactItem item);

        void onFirstAction(View view, int position, IContactItem item);

        void onSecondAction(View view, int position, IContactItem item);
    }
}
