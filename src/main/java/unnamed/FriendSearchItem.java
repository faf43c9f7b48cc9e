/*
 * Wraps a User as a friend-search list item. On construction it copies the user's remote id, head
 * image and a display title into the base item, and it keeps a search key that always reads back
 * non-null.
 */
package unnamed;

import com.tencent.wework.foundation.model.User;
import com.tencent.wework.msg.api.IConversation;

public class FriendSearchItem extends BaseListItem {
    private User mUser;
    private String searchKey;

    public FriendSearchItem(User user) {
        bindUser(user);
    }

    /**
     * A null user leaves id, image and title unset. For a user of the same corp the title comes
     * from the cached account's display name; otherwise it comes from the user itself.
     */
    private void bindUser(User user) {
        mUser = user;
        if (mUser != null) {
            setId(mUser.getRemoteId());
            setImage(mUser.getHeadUrl(), 2131232101);

            String title;
            if (IConversation.get().isSameCorp(mUser)) {
                title = AccountCacheHelper.getCachedInstance(mUser).getDisplayName(true);
            } else {
                title = mUser.getDisplayName();
            }
            setTitle(title);
        }
    }

    public long getCorpId() {
        // 0 is returned when no user is bound.
        return mUser != null ? mUser.getCorpId() : 0L;
    }

    public String getSearchKey() {
        return StringUtil.nonNull(searchKey);
    }

    public User getUser() {
        return mUser;
    }

    public void setSearchKey(String key) {
        searchKey = StringUtil.nonNull(key);
    }
}
