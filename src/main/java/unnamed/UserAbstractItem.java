/*
 * Adapts a conversation user to a list item, copying its id, photo and display name at
 * construction. The corp id, external and Weixin checks fall back to 0 or false when no user was
 * given.
 */
package unnamed;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.User;

public class UserAbstractItem extends BaseListItem {
    private ConversationEngineDefine.ConversationUser userAbstract;

    public UserAbstractItem(ConversationEngineDefine.ConversationUser user) {
        this.userAbstract = user;
        ConversationEngineDefine.ConversationUser currentUser = this.userAbstract;

        // A null user leaves the id, image and title unset.
        if (currentUser != null) {
            setId(currentUser.getUserId());
            setImage(userAbstract.getPhotoUrl(), PhotoImageView.DEFAULT_PHOTO);
            setTitle(userAbstract.getDisplayName());
        }
    }

    public ConversationEngineDefine.ConversationUser getUser() {
        return userAbstract;
    }


    public long getCorpId() {
        long corpId = 0L;
        if (getUser() != null) {
            corpId = getUser().getCorpId();
        }
        return corpId;
    }

    public boolean isExternal() {
        boolean external = false;
        if (getUser() != null) {
            external = getUser().isExternal();
        }
        return external;
    }

    public boolean isWechat() {
        boolean wechat = false;
        if (getUser() != null) {
            // The check uses only the user id, through a static helper.
            wechat = User.isWeixinXidUser(getUser().getUserId());
        }
        return wechat;
    }
}
