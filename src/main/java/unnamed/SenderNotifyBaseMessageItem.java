/*
 * Builds a system-message summary that says the sender of the underlying message joined. One
 * Runnable resolves a display name: the localized "me" string for the current account, otherwise
 * the cached conversation user's name, otherwise empty. It then writes the text into content and
 * the item summary. It runs once at once, so the returned card has text. It runs again when a
 * refresh of the sender's user data succeeds, and that later run updates only the item summary,
 * not the card already returned.
 */
package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.login.api.IAccount;

public class SenderNotifyBaseMessageItem extends SystemMessageItem {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CardModel.Card buildMessageSummary() {
		CardModel.Card card = new CardModel.Card();

		final WwMessage.Message messageInfo = getMessage().getInfo();
		// Without message info there is no sender to name, so an empty card is returned.
		if (messageInfo == null) {
			return card;
		}
		
		final Runnable updateMessage = new Runnable() {

			@Override
			public void run() {
				ConversationEngineDefine.ConversationUser conversationSnapshot = ConversationManager.getInstance()
                        .getUserInfo(messageInfo.sender);

                boolean isSelf = (messageInfo.sender == MK.service(IAccount.class).getCurrentVid());
				String displayName = "";

                if (isSelf) {
                    displayName = AppUtils.getString(R.string.headid_me);
                } else if (conversationSnapshot != null) {
                    displayName = conversationSnapshot.getConversationDisplayName(
                            getConversationID(), false);
                }
				content = AppUtils.getString(R.string.collect_msg_conversation_sender_join, 
						displayName);
				setSummary(content);
			}
		};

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

		// This first run uses whatever user data is cached now. The callback above may repeat it
		// once fresher data arrives.
		updateMessage.run();
		card.setSummary(content);
		return card;
	}

}
