package unnamed;

import com.tencent.wework.foundation.model.User;
import com.tencent.wework.msg.api.ConversationID;

/** A member of a conversation as the message list shows it. */
public interface IConversationUser {

    long getUserId();

    String getDisplayName();

    String getPhotoUrl();

    boolean isSelf2();

    CharSequence getCorpNameForDisplay();

    int getIconRes();

    String getTelephoneNumber();

    String getGeneralNumberText();

    String getExtensionNumber();

    String getConversationDisplayName(ConversationID converId, boolean useFullName);

    boolean isPrivateContact();

    boolean isPublicContact();

    boolean isFlag4096Set();

    boolean isJobHidden();

    boolean isNameHidden();

    boolean isPhoneHidden();

    boolean isEmailHidden();

    boolean isExtraFlag256Set();

    String getDisplayName(boolean needAlias);

    boolean isExternal();

    String getFormattedDisplayName(boolean replaceWornNumber, boolean needAlias);

    String getName();

    String getJob();

    String getNickName();

    boolean isNickNameBlank();

    User getUser();

    boolean isWechat();

    long getUserAttr();

    long getExtraAttr();

    long getCorpId();

    boolean isDeleted();

    void setUser(User user);
}
