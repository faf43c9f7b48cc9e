/*
 * Binds a list of friend items from an external contact source to rows backed by a
 * ContactItemViewHolder. bindView resets the holder, then runs a fixed chain of bind steps:
 * header, avatar, title, subtitle, description, background, action button, right icon and spacing.
 * The list, highlight map, search keywords and search mode are set from outside and read on every
 * bind, so they take effect on the next refresh; setData stores the list and triggers that
 * refresh. The add button reports clicks through OnItemActionListener. findPositionByKey lets
 * callers jump to the first item with a given index key.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IWechatFriendItem;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IMsg;

import java.util.List;
import java.util.Map;

/**
 * 从微信添加好友
 */
public class FriendsAddListAdapter extends BaseSimpleAdapter {
    //当前联系人数量
    private int mCount = 0;
    /**
     * The caller's list is stored by reference. Null counts as empty for getCount and getItemAt.
     */
    private List<IWechatFriendItem> contactList = null;
    //需要高亮处理的联系人列表
    private Map<String, ContactInfo> highlightMap = null;
    //所有企业信息集合
    Map<Long, GrandLogin.CorpBriefInfo> corpInfoMap = null;
    //搜索关键词列表
    protected String[] searchKeywords = null;
    //是否有新的item
    private boolean hasNewItem = false;
    //是否启用微信添加成员V3
    private boolean wechatAddMemberV3Enabled = false;
    /**
     * Stays null until setActionListener is called; until then, clicks on the add button do
     * nothing.
     */
    private OnItemActionListener actionListener = null;

    /**
     * While true, rows take their header from their own title and the add button is blanked.
     */
    private boolean searchMode = false;

    public FriendsAddListAdapter(Context context) {
        super(context);
        // The flag is read once here, so later changes to it are not seen by this adapter.
        wechatAddMemberV3Enabled = IMsg.get().isWechatAddMemberV3Enable();
    }

    // 绑定右侧提示
    private void bindRightIcon(final IWechatFriendItem contactItem, final int position,
                               ContactItemViewHolder holder) {
        // Only the special entry of type 4 with id -200011 shows the detail icon. Every other row
        // hides it explicitly, so a reused row never keeps it.
        if (contactItem.getType() == 4 && contactItem.getItemId() == -200011L) {
            holder.setRightDetailIconVisible(true);
        } else {
            holder.setRightDetailIconVisible(false);
        }

    }

    //绑定间隔
    private void bindSpacing(IWechatFriendItem contactItem, int position, ContactItemViewHolder holder) {
        // The margin comes from getDividerPadding, so it switches between two dimensions depending
        // on whether any search keywords are set.
        holder.setRightTextMarginRight(getDividerPadding(!ResourceUtils.isEmptyArray(searchKeywords)));
    }

    /**
     * 更新数据源
     *
     * @param contacts 来自微信的好友联系人列表数据
     */
    public void setData(List<IWechatFriendItem> contacts) {
        Logger2.d("FriendsAddList3rdAdapter", "updateData", "contactList", ResourceUtils.getSize(contacts));
        this.contactList = contacts;
        // The loop only logs the raw type and id of unviewed items and sets hasNewItem. The list
        // is kept as given, and the refresh after it rebinds every row.
        if (!ResourceUtils.isEmpty(this.contactList)) {
            StringBuffer sb = new StringBuffer();
            for (IWechatFriendItem item : this.contactList) {
                if (item != null && !item.isViewed()) {
                    hasNewItem = true;
                    sb.append(" getItemRawType:").append(item.getItemRawType())
                            .append(" getItemId:").append(item.getItemId());
                }
            }
            Logger2.d("FriendsAddList3rdAdapter", "updateData", sb);
        }
        notifyDataSetChanged();
    }

    //绑定背景样式
    private void bindBackground(IWechatFriendItem contactItem, ContactItemViewHolder holder) {
        // Only category 15 rows change background, choosing one resource for unviewed rows and
        // another for viewed rows; other categories are left as the holder has them.
        if (contactItem.getCategory() == 15) {
            if (!contactItem.isViewed()) {
                holder.rootLayout.setBackgroundResource(2131231828);
            } else {
                holder.rootLayout.setBackgroundResource(2131231825);
            }
        }
    }

    //绑定副标题内容
    protected String bindSubtitle(final IWechatFriendItem contactItem, ContactItemViewHolder holder) {
        String strTip = "";
        // The checks run in order, so a Weixin xid item gets no subtitle whatever its category.
        // Category 14 shows invite info only when some is present. Category 15 shows a
        // recommendation text only with the V3 flag on: source 1 uses the group-name variant when
        // a group name exists and the plain text otherwise, and source 2 uses a third text.
        if (isWeixinXidItem(contactItem)) {
            strTip = "";
        } else if (contactItem.getCategory() == 13) {
            strTip = "";
        } else if (contactItem.getCategory() == 14) {
            if (!StringUtils.isTextEmpty(contactItem.getInviteInfo())) {
                strTip = ResourceUtils.getString(2131827306, contactItem.getInviteInfo());
            }
        } else if (contactItem.getCategory() == 15) {
            if (wechatAddMemberV3Enabled) {
                strTip = "";
                if (1 == contactItem.getRecommendSource()) {
                    if (StringUtils.isEmpty(contactItem.getGroupName())) {
                        strTip = ResourceUtils.getString(2131827304);
                    } else {
                        strTip = ResourceUtils.getString(2131827303, contactItem.getGroupName());
                    }

                } else if (2 == contactItem.getRecommendSource()) {
                    strTip = ResourceUtils.getString(2131827305);
                }
            }
        }

        //该类型条目隐藏副标题
        if (contactItem.getType() == 4 && contactItem.getItemId() == -200008L) {
            holder.leftSubTitleView.setVisibility(View.GONE);
        } else {
            holder.leftSubTitleView.setText(strTip);
        }
        // Whichever branch ran above, visibility is finally decided by whether strTip is blank.
        holder.leftSubTitleView.setVisibility(StringUtils.isBlank(strTip) ? View.GONE : View.VISIBLE);
        return strTip;
    }


    protected String bindSubDesc(IWechatFriendItem contactItem, ContactItemViewHolder holder) {
        String strTip = "";
        // Only category 5 rows carry a description. Others pass an empty string, which hides the
        // view.
        if (contactItem.getCategory() == 5) {
            strTip = contactItem.getSubDesc();
        }
        holder.setLeftSubDescTv(strTip);
        holder.leftSubDescView.setVisibility(StringUtils.isBlank(strTip) ? View.GONE : View.VISIBLE);
        return strTip;
    }

    //绑定操作按钮
    protected void bindAction(final IWechatFriendItem contactItem, final int position,
                              ContactItemViewHolder holder) {
        //搜索模式下，如果是搜索结果也不显示按钮
        if (!searchMode) {
            // Outside search mode the button is only set when a profile exists; without one, none
            // of the branches below runs and the right text stays as the reset left it.
            IAccount accountService = MK.service(IAccount.class);
            if (accountService.isProfileExist()) {
                // Added friends and restricted items get a label in added style and no click
                // handler. Because added friends are checked first, they never show the restricted
                // label.
                if (isAddedFriend(contactItem)) {
                    holder.setRightText(ResourceUtils.getString(2131827409));
                    holder.setRightAddedMode();
                    holder.rightTextView.setOnClickListener(null);
                } else if (isRestrictedItem(contactItem)) {
                    holder.setRightText(ResourceUtils.getString(2131827411));
                    holder.setRightAddedMode();
                    holder.rightTextView.setOnClickListener(null);
                } else {
                    holder.setRightText(ResourceUtils.getString(2131827407));
                    holder.setRightFastMode();
                    // The listener captures this bind's position and item, and it reads
                    // actionListener at click time, so a listener set after binding is still used.
                    holder.rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onAction(position, 1, contactItem);
                            }
                        }
                    });
                }
            }
        } else {
            holder.setRightText("");
            holder.rightTextView.setOnClickListener(null);
        }
    }

    /**
     * 设置高亮map
     */
    public void setHighlightMap(Map<String, ContactInfo> highlightMap) {
        this.highlightMap = highlightMap;
    }

    private boolean isAddedFriend(IWechatFriendItem contactItem) {
        boolean isFriend;
        // The result equals AccountCacheHelper.isFriend for the item's wechat remote id: when that
        // is false, the right-hand operand is true as well, so the whole condition holds.
        if (!AccountCacheHelper.isFriend(contactItem.getExtraWechatRemoteId())
                && (MK.service(IAccount.class).isCurrentEnterpriseUser(contactItem.getUser())
                || !AccountCacheHelper.isFriend(contactItem.getExtraWechatRemoteId()))) {
            isFriend = false;
        } else {
            isFriend = true;
        }
        return isFriend;

    }

    private boolean isRestrictedItem(IWechatFriendItem contactItem) {
        boolean isRestricted;
        // An item attribute flag of 6 marks the item restricted. Failing that, a user outside the
        // current enterprise whose extra attribute is 6 is also restricted.
        if (6 == contactItem.getAttributeFlag()) {
            isRestricted = true;
        } else if (!MK.service(IAccount.class).isCurrentEnterpriseUser(contactItem.getUser()) &&
                6 == contactItem.getUser().getExtraAttribute()) {
            isRestricted = true;
        } else {
            isRestricted = false;
        }
        return isRestricted;
    }

    //判断是否为分类条
    static boolean isDividerBottom(IWechatFriendItem contactItem, IWechatFriendItem nextData) {
        // Returns false only when the item exists and there is no next item, which is the last
        // row; any other case draws a bottom divider.
        if (contactItem == null) {
            return true;
        }
        if (nextData == null) {
            return false;
        }
        return true;
    }

    //判断是否为字母逻辑上的分类
    static boolean isDifferentKey(IWechatFriendItem contactItem, IWechatFriendItem prevData) {
        // Returns false when the second argument is null. It returns true when the first argument
        // is missing or has no index key, or when its key differs from the second argument's key.
        if (prevData == null) {
            return false;
        }
        if (contactItem == null || contactItem.getIndexKey() == null) {
            return true;
        }

        if (!contactItem.getIndexKey().equals(prevData.getIndexKey())) {
            return true;
        }

        return false;
    }

    private String bindHeader(IWechatFriendItem contactItem, int position, ContactItemViewHolder holder) {
        //分类头文字
        String header = null;
        //获取前后两个item
        IWechatFriendItem prevData = null;
        IWechatFriendItem nextData = null;
        // getItemAt(position + 1) throws at the last row. The exception is swallowed, so nextData
        // stays null while prevData keeps the value already read.
        try {
            prevData = position > 0 ? getItemAt(position - 1) : null;
            nextData = getItemAt(position + 1);
        } catch (Exception e) {
            //do nothing
        }

        // Search results and category 15 rows use their own title as header, with a bottom divider
        // indented 0 when there are no keywords. The type 4 entry with id -200011 is the exception
        // and gets no header.
        if (searchMode || contactItem.getCategory() == 15) {
            if (contactItem.getType() == 4 && contactItem.getItemId() == -200011L) {
                header = null;
            } else {
                int leftPadding;
                if (ResourceUtils.isEmptyArray(searchKeywords)) {
                    leftPadding = 0;
                } else {
                    leftPadding = ResourceUtils.getDimensionPixelSize(2131166116);
                }
                holder.setDividerBottom(true, leftPadding);
                header = contactItem.getTitle();
            }
        } else {
            // In letter-grouped mode the bottom divider is drawn on every row except the last.
            boolean bottom = isDividerBottom(contactItem, nextData);
            int rigth = ResourceUtils.isEmptyArray(searchKeywords) ? 0 : ResourceUtils.getDimensionPixelSize(2131166116);
            holder.setDividerBottom(bottom, rigth);
            // The arguments go in as (previous, current). Row 0 has no previous row and so gets a
            // header; later rows get one when their key differs from the row above. For example,
            // keys A, A, B give headers on rows 0 and 2.
            if (isDifferentKey(prevData, contactItem)) {
                header = contactItem.getIndexKey();
            }
        }
        holder.setHeaderTitleTv(header);
        return header;
    }


    private String bindAvatar(final IWechatFriendItem contactItem, ContactItemViewHolder holder) {
        //头像默认
        String headImagePath = null;
        // The two special type 4 entries draw a local icon resource and report no image path.
        // Every other row loads its head URL.
        if (contactItem.getType() == 4 &&
                (contactItem.getItemId() == -200011L || contactItem.getItemId() == -200008L)) {
            holder.avatarView.setImage(null, contactItem.getIconResId(), null);
        } else {
            headImagePath = contactItem.getHeadUrl();
            holder.avatarView.setContact(headImagePath);
        }
        return headImagePath;
    }

    @Override
    public int getCount() {
        // With no data the count is 0, which also leaves the loop in findPositionByKey empty.
        return contactList != null ? contactList.size() : 0;
    }

    //获取对应位置的item
    public IWechatFriendItem getItemAt(int position) {
        IWechatFriendItem contactItem = null;
        if (contactList != null) {
            // The index is not range-checked, so a position outside the list throws; bindHeader
            // catches this for the row after the last.
            contactItem = contactList.get(position);
        }
        return contactItem;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; every position reports 0.
        return 0L;
    }

    /**
     * With keywords the padding uses one dimension resource, and without them another.
     */
    protected int getDividerPadding(boolean hasKeywords) {
        if (hasKeywords) {
            return ResourceUtils.getDimensionPixelSize(2131166116);
        }
        return ResourceUtils.getDimensionPixelSize(2131166095);
    }

    protected View newView(int position, ViewGroup parent, int type) {
        // The row is inflated without a parent, and the holder is stored as the tag so bindView
        // can reach its child views.
        View view = LayoutInflater.from(mContext).inflate(2131494458, null);
        view.setTag(new ContactItemViewHolder(view));
        return view;
    }

    @Override
    protected void bindView(View view, int position, int type) {
        // A wrong tag is only logged, and the cast below still runs.
        if (!(view.getTag() instanceof ContactItemViewHolder)) {
            Logger2.t("FriendsAddList3rdAdapter", "bindView", "invalid view Tag");
        }
        ContactItemViewHolder holder = (ContactItemViewHolder) view.getTag();

        // The reset comes before the null check, so a row whose item is null stays reset with
        // nothing bound.
        holder.reset();

        final IWechatFriendItem contactItem = getItemAt(position);
        if (contactItem == null) {
            Logger2.t("FriendsAddList3rdAdapter", "bindView", "invalid contactItem.");
            return;
        }

        // Each bind step returns the text it set, and these are gathered only for the debug log
        // below.
        String strBigTitle = bindHeader(contactItem, position, holder);
        String headImagePath = bindAvatar(contactItem, holder);
        CharSequence strTitle = bindContent(contactItem, holder);
        String strSubTitle = bindSubtitle(contactItem, holder);
        String strSubDesc = bindSubDesc(contactItem, holder);
        bindBackground(contactItem, holder);
        bindAction(contactItem, position, holder);
        bindRightIcon(contactItem, position, holder);
        bindSpacing(contactItem, position, holder);

        Logger2.d("FriendsAddList3rdAdapter", "bindView item data ", getCount(), contactItem.getCategory(),
                searchMode, getCount(), contactItem.getAttributeFlag(), strBigTitle, strTitle,
                strSubTitle, strSubDesc, headImagePath);

    }

    private boolean isWeixinXidItem(IWechatFriendItem item) {
        if (item != null && item.getUser() != null) {
            return item.getUser().isWeixinXidUser();
        }
        return false;
    }

    private CharSequence bindContent(final IWechatFriendItem contactItem, ContactItemViewHolder holder) {
        // The display name is built by FriendAddEngine using the highlight map. An empty result is
        // replaced by the literal text null.
        CharSequence strTitle = FriendAddEngine.getInstance().getDisplayName(contactItem, highlightMap);
        if (StringUtils.isTextEmpty(strTitle)) {
            strTitle = "null";
        }
        // The special entries use their own item name instead. The other two branches set the same
        // title.
        if (contactItem.getType() == 4
                && (contactItem.getItemId() == -200008L || contactItem.getItemId() == -200011L)) {
            strTitle = contactItem.getItemName().toString();
            holder.externalContactView.setText(strTitle);
        } else {
            if (contactItem.getCategory() == 15) {
                holder.externalContactView.setText(strTitle);
            } else {
                holder.externalContactView.setText(strTitle);
            }
        }
        return strTitle;
    }

    public void setSearchKeywords(String[] searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    public void updateSearchMode(boolean isSearchMode) {
        this.searchMode = isSearchMode;
    }

    /**
     * 根据key值从数据源列表中查找第一个索引
     *
     * @param key key值
     * @return 位置
     */
    public int findPositionByKey(String key) {
        // Returns the first index whose key matches ignoring case. A null key or no match returns
        // 0, which cannot be told apart from a match at row 0.
        int temp = 0;

        if (key == null) {
            return temp;
        }
        for (int i = 0; i < this.getCount(); i++) {
            IWechatFriendItem data = getItemAt(i);
            if (data != null && key.equalsIgnoreCase(data.getIndexKey())) {
                return i;
            }
        }

        return temp;
    }

    public OnItemActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * position and item are the row's values at bind time; this adapter only ever sends action 1.
     */
    public interface OnItemActionListener {
        void onAction(int position, int action, IWechatFriendItem item);
    }

}
