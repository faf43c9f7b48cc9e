/*
 * Renders FriendSearchItem rows as ContactListItemView views. It masks the names of users who are
 * outside the current corp and are not visible contacts, and it labels each row by the kind of
 * user. The constructor subscribes the adapter to corp-name update events. A successful event
 * rebinds the visible rows, so the corp names shown beside external users are read again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.views.ContactListItemView;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.msg.api.IConversation;

/**
 * FriendSearchResultAdapter
 * 好友搜索结果adapter
 */
public class FriendSearchResultAdapter extends BaseListAdapter<FriendSearchItem> implements TPFEventListener {

    public FriendSearchResultAdapter(Context context) {
        super(context);

        // The topic registered here is the same one onTPFEvent checks for, so this registration is
        // what lets a changed corp name reach the rows.
        ResourceUtils.getEventCenter().register(this, new String[]{"event_topic_corp_name_update"});
    }

    @Override
    protected View newView(int position, ViewGroup parent, int type) {
        ContactListItemView view = new ContactListItemView(getContext());
        return view;
    }

    @Override
    protected void bindView(View view, int position, int type) {
        FriendSearchItem item = getItem(position);
        if (item == null) {
            return;
        }

        ContactListItemView listItem = (ContactListItemView) view;
        listItem.setPhotoImage(item.getImage(), item.getDefaultImageResId());
        CharSequence title = item.getTitle();
        String subTitle = "";

        // 是否企业内用户
        boolean isMask = IConversation.get().isSameCorp(item.getUser())
                || AccountCacheHelper.isVisibleContact(item.getUser());
        // After the negation, isMask is true only for a user who is neither in the same corp nor a
        // visible contact. Such a title is masked, and its external label uses a fixed string
        // resource instead of the real corp name.
        isMask = !isMask;

        if (isMask) {
            title = ResourceUtils.maskName(StringUtil.nonNull(title));
        }

        // 文字颜色
        int titleColor = 2131101395;

        // The Weixin xid check comes first, so such a user gets the suffix and its own title color
        // even if its corp id counts as external.
        if (item.getUser() != null && item.getUser().isWeixinXidUser()) {
            subTitle = IContactManager.get().get_WECHAT_CONTACT_SUFFIX();
            titleColor = 2131101758;
        } else if (AccountCacheHelper.isExternal(item.getCorpId())) {
            if (isMask) {
                subTitle = ResourceUtils.getString(2131827344);
            } else {
                subTitle = IEnterpriseMgr.get().getCorpName(item.getCorpId());
            }
        }

        listItem.setTitle(title, subTitle, titleColor);
        // The divider is wide only when the item has detail text. The separate subtitle is cleared
        // and the right icon set to 0 because the corp or suffix text already travels with the
        // title.
        listItem.setDividerWide(!TextUtils.isEmpty(item.getDetail()));
        listItem.setSubTitle("");
        listItem.setRightIndicatorIcon(0);
    }

    @Override
    protected String logTag() {
        return "FriendSearchResultAdapter";
    }

    @Override
    public void onTPFEvent(String eventName, int errCode, int op, int seqno, final Object arg) {
        // Only the topic registered in the constructor, arriving with error code 100, triggers a
        // rebind; any other code is ignored.
        if (TextUtils.equals(eventName, "event_topic_corp_name_update")
                && errCode == 100) {
            notifyDataSetChanged();
        }
    }
}
