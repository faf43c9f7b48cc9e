/*
 * Builds the same kind of sender summary as its parent, but uses the "revoked" string in place of
 * the "joined" one. The override does not call super, so the parent's text is never built for this
 * item. The name resolution is the same: "me" for the current account, the cached conversation
 * name for others, and empty when no user data is cached.
 */
package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.login.api.IAccount;

public class SenderNotifyMessageItem extends SenderNotifyBaseMessageItem {

    /**
     * {@inheritDoc}
     */
    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();

        final WwMessage.Message messageInfo = getMessage().getInfo();
        // With no message info there is no sender, so an empty card is returned and content is not
        // touched.
        if (messageInfo == null) {
            return card;
        }
        
        final Runnable updateMessage = new Runnable() {

            @Override
            public void run() {
                ConversationEngineDefine.ConversationUser conversationSnapshot = ConversationManager.getInstance()
                        .getUserInfo(messageInfo.sender);
                // The sender is compared with the current account's id, so a message sent by the
                // user reads with the localized "me" instead of a looked-up name.
                boolean isSelf = (messageInfo.sender == MK.service(IAccount.class).getCurrentVid());                
                String displayName = "";

                if (isSelf) {
                    displayName = AppUtils.getString(R.string.headid_me);
                } else if (conversationSnapshot != null) {
                    displayName = conversationSnapshot.getConversationDisplayName(
                            getConversationID(), false);
                }
                // Content is assigned inside the Runnable so both the immediate run and the later
                // callback run overwrite the same field.
                content = AppUtils.getString(R.string.collect_msg_conversation_sender_revoked,
                        displayName);
                setSummary(content);
            }
        };

        // This asks for the sender's user data to be refreshed in this conversation's scene. Only
        // a zero error code reruns the summary. On failure the text built from the cache stays.
        ConversationManager.getInstance().updateUsers(
                AppUtils.toList(messageInfo.sender),
                new UserSceneType(getConversationId()), new IGetUserByIdCallback() {

                    @Override
                    public void onResult(int errorCode, User[] users) {
                        if (errorCode == 0) {
                            updateMessage.run();
                        }
                    }
                });

        updateMessage.run();
        card.setSummary(content);
        return card;
    }

}
