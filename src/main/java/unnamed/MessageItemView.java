/*
 * The contract a message-list row view implements. Callers push the conversation type, ids,
 * sender, user, title, time, status, selection and edit state into the view, and clearState resets
 * it. Only declarations are given, so the meaning of each int code is defined by the
 * implementations.
 */
package unnamed;

import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage.ExtraSourceApp;

import java.util.Collection;

public interface MessageItemView {
    void clearState();

    int getType();

    void setConvType(int convType);

    /**
     * Takes the ids of messages currently displayed as a collection.
     */
    void setDisplayedMessage(Collection<Long> messageIds);

    void setEditMode(boolean isEditMode, int position);

    void setEnableLongClick(boolean enable);

    /**
     * Pushes the whole status area in one call: state code and text, icon and text visibility,
     * extra text and colour, the message, read count and time, and sender, recall, external and
     * edited flags.
     */
    void setExtraState(int state, CharSequence stateText, boolean showStateIcon, boolean showStateText, CharSequence extraText, int extraColor, Message message, boolean showReadStatus, int readCount, long readTimestamp, boolean isSender, int unreadCount, boolean isRecalled, boolean isExternal, boolean isEdited);

    void setExtraContentType(int extraContentType);

    void setContentType(int type);

    void setIds(long id, long id2, long id3, int con_type, long senderId, long rawID);

    void setImageResource(int resID);

    void setItemSelected(boolean selected);

    void setLocationState(boolean isCustomer, boolean isRead, boolean isUnread);

    void setNewMessagePivot(boolean show);

    void setPhotoImage(String url, int resId, boolean isSystem);

    void setRelatedConversationState(boolean relatedConversation);

    void setSenderId(long senderId);

    void setSourceApp(ExtraSourceApp extraSourceApp, long serverID);

    void setStatus(int status);

    /**
     * One overload takes a raw timestamp plus a recall time limit; the other takes text that is
     * already formatted.
     */
    void setTime(long timestamp, long canRecallTime);

    void setTime(String time);

    void setTitle(CharSequence title);

    /**
     * This overload adds a suffix, an enableAt flag and a type code to the plain title setter.
     */
    void setTitle(CharSequence title, CharSequence suffix, boolean enableAt, int type);

    void setTitleSuffixIcon(int recommendConversationType);

    void setUser(User user);

}
