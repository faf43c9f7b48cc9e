/*
 * Fills a list-style adapter (getCount, getItem, createItemView, bindView) with contacts that the
 * user can add as friends. setContactList stores the list, notes whether any item is disabled, and
 * refreshes the list. bindView clears the recycled ContactItemViewHolder and then runs a fixed
 * chain of bind steps: header, photo, title, subtitle, sub-description, background, right button,
 * detail icon. How headers are grouped depends on shared state (searchMode, hasPendingItem and the
 * list size). Taps on the right button are passed to ItemActionListener with the row position, an
 * action id and the item.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.login.api.IAccount;

import java.util.List;
import java.util.Map;

public class FriendsAddListAdapter2 extends BaseContactAdapter {
    /**
     * Holds the caller's list reference itself, not a copy.
     */
    private List<IContactItem> contactList = null;
    /**
     * Used only by bindTitle, which passes it to getDisplayName for contact type 2.
     */
    private Map<String, ContactInfo> mobileContactMap = null;

    private int mCount = 0 ;

    Map<Long, GrandLogin.CorpBriefInfo> corpBriefInfoMap = null;
    /**
     * Set to true by setContactList when any item is disabled. Nothing in this class sets it back
     * to false. While it is true, bindHeaderTitle uses flat, ungrouped headers.
     */
    private boolean hasPendingItem = false;
    public ItemActionListener clickListener = null;
    protected boolean searchMode = false;
    private int displayMode = 0;

    /**
     * Returns false for a null item or for an item with no user.
     */
    protected boolean isWeixinUser(IContactItem contactItem) {
        if(contactItem != null && contactItem.getUser() != null) {
            return contactItem.getUser().isWeixinXidUser();
        }
        return false;
    }

    /**
     * There is no range check, so an index past the end throws. bindHeaderTitle relies on this and
     * catches the exception for the last row.
     */
    public IContactItem getContactItem(int index) {
        return (this.contactList != null ? this.contactList.get(index) : null);
    }

    @Override
    public int getCount() {
        return this.contactList != null ? this.contactList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getContactItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface ItemActionListener {
        public void onItemAction(int position, int actionId, IContactItem contactItem);
    }

    private void updateRightDetailIcon(final IContactItem contactItem, final int position, ContactItemViewHolder holder) {
        // Only the special type-4 item with id -200011 shows the detail arrow on the right.
        if (contactItem.getType() == 4 && contactItem.getItemId() == -200011L) {
            holder.setRightDetailIconVisible(true);
        } else {
            holder.setRightDetailIconVisible(false);
        }
    }

    /**
     * 判断当前项与前一项是否属于不同分组
     *
     * @param contactItemFront   前一项
     * @param contactItemCurrent 当前项
     * @return 是否需要显示新的分组标题
     */
    static boolean isSectionChanged(IContactItem contactItemFront, final IContactItem contactItemCurrent) {
        // Decides whether the current row starts a new section. Front "A" and current "A" gives
        // false, front "A" and current "B" gives true. A null front item (position 0) or a front
        // item with no key gives true, so the first row gets a header. A null current item gives
        // false.
        if (contactItemCurrent == null) {
            return false;
        } else if (contactItemFront == null || contactItemFront.getSectionKey() == null) {
            return true;
        } else if (!contactItemFront.getSectionKey().equals(contactItemCurrent.getSectionKey())) {
            return true;
        }
        return false;
    }

    /**
     * Both special type-4 ids use the item's default avatar and return null. Every other item
     * loads its avatar from its URL, and that URL is returned.
     */
    private String bindPhoto(final IContactItem contactItem, ContactItemViewHolder holder) {
        String avatarUrl = null;
        if (contactItem.getType() == 4 && contactItem.getItemId() == -200008) {
            holder.avatarView.setImage(null, contactItem.getDefaultAvatarResId(), null);
        } else if (contactItem.getType() == 4 && contactItem.getItemId() == -200011) {
            holder.avatarView.setImage(null, contactItem.getDefaultAvatarResId(), null);
        } else {
            avatarUrl = contactItem.getAvatarUrl();
            holder.avatarView.setContact(avatarUrl);
        }
        return avatarUrl;
    }

    // 判断当前项与下一项是否属于同一分组
    static boolean isSectionBoundary(IContactItem contactItemCurrent, final IContactItem contactItemNext) {
        // Returns true when the next row is in the same section. For example, current "A" and next
        // "A" gives true, and next "B" gives false. A missing next row or a next row with no key
        // also gives false, while a null current item gives true. The result decides the row's
        // bottom divider.
        if (contactItemCurrent == null) {
            return true;
        } else if (contactItemNext == null || contactItemNext.getSectionKey() == null) {
            return false;
        } else if (!contactItemNext.getSectionKey().equals(contactItemCurrent.getSectionKey())) {
            return false;
        }
        return true;
    }

    protected CharSequence bindTitle(final IContactItem contactItem, ContactItemViewHolder holder) {
        String displayName = "";
        // Contact type 1 shows the real name when the item is the current user and the alias for
        // anyone else. Type 2 does the reverse, resolving other users through mobileContactMap.
        if (contactItem.getContactType() == 1) {
            if (AccountCacheHelper.isCurrentUser(contactItem.getUser())) {
                displayName = contactItem.getRealName();
            } else {
                displayName = contactItem.getAliasName();
            }
        } else if (contactItem.getContactType() == 2) {
            if (!AccountCacheHelper.isCurrentUser(contactItem.getUser())) {
                displayName = contactItem.getDisplayName(mobileContactMap);
            } else {
                displayName = contactItem.getRealName();
            }
        } else if (contactItem.getContactType() == 3) {
            displayName = contactItem.getNickName();
        } else if (contactItem.getContactType() == 5) {
            // Type 5 shows the alias only for another user recommended with source 1. Everyone
            // else in type 5 gets the real name.
            if (!AccountCacheHelper.isCurrentUser(contactItem.getUser()) && contactItem.getRecommendSource() == 1) {
                displayName = contactItem.getAliasName();
            } else {
                displayName = contactItem.getRealName();
            }
        } else if(contactItem.getContactType() == 7) {
            displayName = contactItem.getRealName();
        }
        // Contact types not handled above leave displayName empty, so they also fall back to the
        // alias here.
        if (TextUtils.isEmpty(displayName)) {
            displayName = contactItem.getAliasName();
        }
        // The two special items show their title text with no suffix. If the title text is null,
        // the view keeps whatever reset left in it.
        if (contactItem.getType() == 4 && (contactItem.getItemId() == -200008 || contactItem.getItemId() == -200011)) {
            if (contactItem.getTitleText() != null) {
                displayName = contactItem.getTitleText().toString();
                holder.externalContactView.setText(displayName);
            }
        } else {
            String suffix = "";
            // Users with a WeChat id get the WeChat suffix from IContactManager after their name.
            // Every normal row also gets the same right-text color.
            if (isWeixinUser(contactItem)) {
                suffix = IContactManager.get().get_WECHAT_CONTACT_SUFFIX();
            }
            holder.externalContactView.setText(displayName, suffix, false);
            holder.externalContactView.setRightTextColor(ResourceUtils.getColor(2131101758));
        }
        return displayName;
    }

    protected String bindHeaderTitle(final IContactItem contactItem, final int position, ContactItemViewHolder holder) {
        String headerTitle = null;
        IContactItem contactItemFront = null;
        IContactItem contactItemNext = null;
        // contactItemFront is assigned before the next-item lookup. So when the next lookup throws
        // on the last row, the front item is kept and contactItemNext stays null.
        try {
            contactItemFront = (position > 0 ? getContactItem(position - 1) : null);
            contactItemNext = getContactItem(position + 1);
        } catch (Exception e) {
        }
        // Grouped headers are used only outside search mode, for items that are not type 5, when
        // no item is disabled, and when there are at least 20 items. For example, 25 enabled items
        // outside search are grouped, while 19 items get flat headers.
        if (!this.searchMode && contactItem.getContactType() != 5
            && !hasPendingItem && getCount() > 19) {
            // 联系人较多时按分组显示标题
            holder.setDividerBottom(isSectionBoundary(contactItem, contactItemNext), 0);
            // Only the first row of each section shows the section key as its header.
            if (isSectionChanged(contactItemFront, contactItem)) {
                headerTitle = contactItem.getSectionKey();
            }
        } else {
            // The special -200011 item keeps a null header and does not change the divider from
            // its reset state.
            if (contactItem.getType() == 4 && contactItem.getItemId() == -200011) { // 该项不显示分组标题
            } else {
                // 列表项全部显示在一个section下
                holder.setDividerBottom(true, 0);
                headerTitle = contactItem.getTitle();
                // In flat mode, row 0 outside search (and not type 5) gets a single-space header
                // instead of its own title.
                if (!this.searchMode && 0 == position && ((5 != contactItem.getContactType()))) {
                    headerTitle = " ";
                }
            }
        }
        holder.setHeaderTitleTv(headerTitle);
        return headerTitle;
    }

    protected String bindSubTitle(final IContactItem contactItem, ContactItemViewHolder holder) {
        String subTitle = "";
        // WeChat users and contact types 1 and 2 keep an empty subtitle. Type 3 shows the real
        // name, and type 5 shows a company name.
        if (isWeixinUser(contactItem) || contactItem.getContactType() == 1 || contactItem.getContactType() == 2) {
        } else if (contactItem.getContactType() == 3) {
            subTitle = contactItem.getRealName();
        } else if (contactItem.getContactType() == 5) {
            // Tries the external company short name first, using the masked full name as its
            // fallback argument. If that is empty it uses the masked short name, and then
            // filterRecommendText may blank the result.
            subTitle = IEnterpriseMgr.get().getExternalCorpShortName(contactItem.getUser(), IEnterpriseMgr.get().getMaskedCorpFullName(contactItem.getUser()));
            if (StringUtil.isEmpty(subTitle)) {
                subTitle = IEnterpriseMgr.get().getMaskedCorpShortName(contactItem.getUser());
            }
            subTitle = filterRecommendText(contactItem, subTitle);
            // The trailing drawable appears only when a company name is shown and the company
            // lacks the out-user auth licence.
            if (!StringUtil.isEmpty(subTitle) && !IEnterpriseMgr.get().isOutUserCorpAuthLicence(contactItem.getCorpId())) {
                holder.leftSubTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131233359, 0);
            } else {
                holder.leftSubTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        if(contactItem.getType() == 4 && contactItem.getItemId() == -200008) {
            holder.leftSubTitleView.setVisibility(View.GONE);
        } else {
            holder.leftSubTitleView.setText(subTitle);
        }
        // The final visibility follows subTitle alone: empty hides the view, and non-empty shows
        // it.
        holder.leftSubTitleView.setVisibility(StringUtil.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        return subTitle;
    }

    private String filterRecommendText(IContactItem contactItem, String recommonText) {
        // Keeps the text only for recommend source 0 with action type 100, or for source 4. For
        // example, source 0 with action 1 gives "", and source 2 gives "".
        if (contactItem.getRecommendSource() == 0) {
            if (contactItem.getActionType() != 100) {
                recommonText = "";
            }
        } else if (contactItem.getRecommendSource() != 4) {
            recommonText = "";
        }
        return recommonText;
    }

    protected String bindLeftSubDesc(final IContactItem contactItem,
                                   ContactItemViewHolder holder) {
        String leftSubDesc = "";
        // Only contact type 5 has a sub-description. For all others it is empty and the view is
        // hidden.
        if (contactItem.getContactType() == 5) {
            leftSubDesc = contactItem.getSubDesc();
        }
        holder.setLeftSubDescTv(leftSubDesc);
        holder.leftSubDescView.setVisibility(StringUtil.isEmpty(leftSubDesc) ? View.GONE
            : View.VISIBLE);
        return leftSubDesc;
    }

    protected void updateBackground(final IContactItem contactItem, ContactItemViewHolder holder) {
        // Only contact types 5 and 7, and type 1 when the display mode is 2, get one of two
        // backgrounds chosen by isEnabled. Other rows are left untouched.
        if (contactItem.getContactType() == 5
            || contactItem.getContactType() == 7
                || ((contactItem.getContactType() == 1) && getDisplayMode() == 2)) {
            if (!contactItem.isEnabled()) {
                holder.rootLayout.setBackgroundResource(2131231829);
            } else {
                holder.rootLayout.setBackgroundResource(2131231825);
            }
        }
    }

    // 列表项右侧按钮的文字、样式与点击事件
    protected void bindRightButton(final IContactItem contactItem, final int position, ContactItemViewHolder holder) {
        // 搜索模式及部分联系人类型不显示右侧按钮
        if (searchMode || contactItem.getContactType() == 7
                || (contactItem.getContactType() == 1 && IContactManager.get().isWechatContactEnabled())) {
            // Clearing the listener stops a recycled row from keeping the previous item's action.
            holder.setRightText("");
            holder.rightTextView.setOnClickListener(null);
        } else {
            // The checks run in order and the first match wins. Action type is checked before the
            // current-user test, so a current user with action 1 still gets the add label here.
            // Each listener captures the position and item from bind time.
            if (1 == contactItem.getActionType()) {
                holder.setRightText(ResourceUtils.getString(2131827407));
                holder.setRightFastMode();
                holder.rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != clickListener) {
                            clickListener.onItemAction(position, 1, contactItem);
                        }
                    }
                });
            } else if (2 == contactItem.getActionType()) {
                holder.setRightText(ResourceUtils.getString(2131827412));
                holder.setRightFastMode();
                holder.rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != clickListener) {
                            clickListener.onItemAction(position, 2, contactItem);
                        }
                    }
                });
            } else if (100 == contactItem.getActionType()) {
                holder.setRightText(ResourceUtils.getString(2131830502));
                holder.setRightFastMode();
                holder.rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != clickListener) {
                            clickListener.onItemAction(position, 100, contactItem);
                        }
                    }
                });
            } else if (3 == contactItem.getActionType() && contactItem.getContactType() == 5) {
                // Action type 3 on a type-5 item uses the add label in add-apply style, but
                // reports action id 1.
                holder.setRightText(ResourceUtils.getString(2131827407));
                holder.setRightAddApplyMode();
                holder.rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != clickListener) {
                            clickListener.onItemAction(position, 1, contactItem);
                        }
                    }
                });
            } else if (101 == contactItem.getActionType()) {
                // Action 101 and the current user both get an added-style label with no click
                // handler.
                holder.setRightText(ResourceUtils.getString(2131827413));
                holder.setRightAddedMode();
                holder.rightTextView.setOnClickListener(null);
            } else if (AccountCacheHelper.isCurrentUser(contactItem.getUser())) {
                holder.setRightText(ResourceUtils.getString(2131827409));
                holder.setRightAddedMode();
                holder.rightTextView.setOnClickListener(null);
            } else if (contactItem.getContactType() == 7 || FriendsAddManager.isWorkMate(contactItem.getUser())) {
                holder.setRightText("");
                holder.rightTextView.setOnClickListener(null);
            } else {
                // Any other action type is logged, and the row gets the add button reporting
                // action id 1. Type 5 uses the add-apply style and all others the fast style.
                Logger2.e("FriendsAddListAdapter", "user attr ", contactItem.getActionType());
                if (contactItem.getContactType() == 5) {
                    holder.setRightText(ResourceUtils.getString(2131827407));
                    holder.setRightAddApplyMode();
                    holder.rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != clickListener) {
                                clickListener.onItemAction(position, 1, contactItem);
                            }
                        }
                    });
                } else {
                    holder.setRightText(ResourceUtils.getString(2131827407));
                    holder.setRightFastMode();
                    holder.rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != clickListener) {
                                clickListener.onItemAction(position, 1, contactItem);
                            }
                        }
                    });
                }
            }

            // 已有登录资料时按联系人的添加状态刷新右侧按钮
            if (MK.service(IAccount.class).isProfileExist()) {
                // When a login profile exists, these checks override the label chosen above. An
                // item already added gets the added label with no click. For types 1 to 3 not
                // marked 101, the row is reset to the fast add button. For example, a type-2 item
                // with action 2 that is not yet added ends up showing the add label.
                if (ContactService.getService().IsContactAdded(contactItem.getItemId())) {
                    holder.setRightText(ResourceUtils.getString(2131827409));
                    holder.setRightAddedMode();
                    holder.rightTextView.setOnClickListener(null);
                } else if ((contactItem.getType() == 4) && (contactItem.getItemId() ==
                    -200011L)) {
                    holder.setRightText("");
                } else if ((contactItem.getContactType() == 1 ||
                    contactItem.getContactType() == 2 || contactItem
                    .getContactType() == 3) && (101 != contactItem.getActionType())) {
                    holder.setRightText(ResourceUtils.getString(2131827407));
                    holder.setRightFastMode();
                    holder.rightTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != clickListener) {
                                clickListener.onItemAction(position, 1, contactItem);
                            }
                        }
                    });
                }
            }
        }
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public FriendsAddListAdapter2(Context context) {
        super(context);
    }

    public void setMobileContactMap(Map<String, ContactInfo> dataMap) {
        mobileContactMap = dataMap;
    }

    @Override
    protected void bindView(View view, int position, int anInt) {
        // Only logs a wrong tag. The cast on the next line still runs.
        if (!(view.getTag() instanceof ContactItemViewHolder)) {
            Logger2.w("FriendsAddListAdapter", "bindView", "invalid view Tag");
        }

        ContactItemViewHolder holder = (ContactItemViewHolder) view.getTag();
        // Clears the recycled row before any bind step writes to it. A null item leaves the row in
        // this cleared state.
        holder.reset();

        final IContactItem contactItem = getContactItem(position);
        if (null == contactItem) {
            return;
        }

        bindHeaderTitle(contactItem, position, holder);
        bindPhoto(contactItem, holder);
        bindTitle(contactItem, holder);
        bindSubTitle(contactItem, holder);
        bindLeftSubDesc(contactItem, holder);
        updateBackground(contactItem, holder);
        bindRightButton(contactItem, position, holder);
        updateRightDetailIcon(contactItem, position, holder);
    }

    @Override
    protected View createItemView(int type, ViewGroup parent, int position) {
        // Inflates with no parent and stores the holder as the tag so that bindView can find it.
        View view = LayoutInflater.from(this.mContext).inflate(
            2131494458, null);
        view.setTag(new ContactItemViewHolder(view));
        return view;
    }

    public void setContactList(List<IContactItem> list) {
        Logger2.d("FriendsAddListAdapter", "updateData", "contactList", ResourceUtils.describe(list));
        this.contactList = list;

        // Scans for disabled items to set hasPendingItem, logging the raw type and id of each one.
        if (!ResourceUtils.isEmpty(this.contactList)) {
            StringBuffer stringBuffer = new StringBuffer();
            for (IContactItem contactItem : this.contactList) {
                if (contactItem != null && !contactItem.isEnabled()) {
                    hasPendingItem = true;
                    stringBuffer.append(" getItemRawType:")
                        .append(contactItem.getItemRawType()).append(" getItemId:")
                        .append(contactItem.getItemId());
                }
            }
            Logger2.d("FriendsAddListAdapter", "updateData", stringBuffer);
        }

        notifyDataSetChanged();
    }

    public void setClickListener(ItemActionListener listener) {
        clickListener = listener;
    }

    /**
     * Does not refresh the list. The caller must notify the adapter for header and button changes
     * to appear.
     */
    public void updateSearchMode(boolean isSearchMode) {
        this.searchMode = isSearchMode;
    }

    /**
     * Like updateSearchMode, this does not refresh the list. The mode is read by updateBackground
     * during the next bind.
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }
}
