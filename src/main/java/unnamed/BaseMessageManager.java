/*
 * Sends messages grouped by conversation, then holds helpers for upload progress, video thumbnails
 * and paths, user id lookup, trimming nested forwards and handling message-list replies.
 * sendMessages runs each message through the content-type filters in sendDelegates and a
 * per-message check, which can block with an alert, add a tip to the send result, or require a
 * confirm dialog before AppConfig2.deliverMessageList gets the lists. sendDelegates is static and
 * shared by every instance. lastMessage is per-instance state that onRequestMessageListResult
 * reads and moves on each reply.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import com.tencent.mm.api.IWxApp;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.statistics.SS;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public abstract class BaseMessageManager extends AbstractMessageManager implements Handler.Callback, IManager {
	static String TAG = "MessageManager";
	/**
	 * Filters keyed by message contentType. For one message, the first filter that interrupts or
	 * asks for removal ends the scan of that message's filters.
	 */
	protected static SparseArray<List<MessageFilter>> sendDelegates = new SparseArray<>();
	/**
	 * Last message of the most recent accepted list reply; a reply whose last message belongs to
	 * another conversation is dropped by comparing against it.
	 */
	protected Message lastMessage;

	public static interface EmojiCallback {
		public void onEmojiLoaded(EmojiInfo emoji);

		public void onEmojiProgress(String path, int current, int total);
	}

	/**
	 * The callback gets -100 with an empty result when a check or filter stops the send, and 0
	 * with an empty result when there is nothing to send. Otherwise the lists are delivered,
	 * possibly after a confirm dialog. The caller's conversations map and its message lists are
	 * changed in place when filters remove messages.
	 */
	public static void sendMessages(final Context context, final Collection<User> user, final Map<ConversationID, Pair2<Conversation, List<Message>>> conversations, final SendExtraInfo info, final MessageOperationResult.SendCallback callback) {
		String alertMessage;
		String okLabel;

		// A null map always ends at the 0 result below; an empty map still proceeds if users were
		// given.
		if (null != conversations && (!ResourceUtils.isMapEmpty(conversations) || !ResourceUtils.isEmpty(user))) {
			alertMessage = "";
			okLabel = ResourceUtils.getString(2131823994);

			// A null user collection becomes an empty set so the size, toArray and list calls
			// below need no null checks.
			Collection<User> user1 = user == null
				? new HashSet()
				: user;
			final MessageOperationResult.SendResult result = new MessageOperationResult.SendResult();
			final List<Message> toBeRemoved = new LinkedList();
			// isBatch only ever turns on: with a first conversation of two messages and a second
			// of one, the second is still checked as a batch.
			boolean isBatch = conversations.size() > 1;
			
			// first starts from the hasWechat check on the users and is also set below by users
			// from another corp or by Wechat-style conversations; second marks picture-text
			// content.
			final Pair2<Boolean, Boolean> hasWeChat = new Pair2<>(IUserManager.get().hasWechat(ResourceUtils.toList(user1)), false);
			if (!hasWeChat.first.booleanValue() && ResourceUtils.sizeOf(user1) > 1) {
				for (final User u : ResourceUtils.toList(user1)) {
					if (!ConversationEngineDefine.ConversationUser.isSameCorp(u)) {
						hasWeChat.first = true;
						break;
					}
				}
			}

			boolean interrupt = false;
			for (final Pair2<Conversation, List<Message>> p : conversations.values()) {
				Conversation conv = p.first;
				if (conv.IsExternalGroup() || conv.hasWechatMember()) {
					hasWeChat.first = true;
				}

				List<Message> messages = p.second;
				isBatch = isBatch || messages.size() > 1;

				for (Message msg : messages) {
					if (null != msg.getInfo()) {
						if (BaseMessageItem2.isPicTxtMessage(msg.getInfo().contentType)) {
							hasWeChat.second = true;
						}

						// shouldInterrupt is asked before shouldRemove for each filter, and a
						// break only leaves the filter loop.
						final List<MessageFilter> filters = sendDelegates.get(msg.getInfo().contentType);
						if (null != filters) {
							for (final MessageFilter flt : filters) {
								if (flt.shouldInterrupt(msg, conv, user1, isBatch)) {
									interrupt = true;
									break;
								}

								if (flt.shouldRemove(msg)) {
									toBeRemoved.add(msg);
									break;
								}
							}
						}
					}

					// A filter interrupt skips the download check for this message.
					if (interrupt) {
						break;
					}

					User[] users = user1.toArray(new User[user1.size()]);

					final boolean showHookConfirm = null != info && info.isShowHookConfirm();
					// Outcomes by status: 3, 4, 5 and 6 block with a dialog; 1, 7 and 8 block only
					// for Wechat conversations or a single Weixin-xid user and otherwise add a
					// tip; 9 to 11 add a tip; 2 asks for confirmation later; any other value may
					// add a summary line.
					int checkStatus = WechatMessageManager.CheckMessageDownloadedForAlert(msg, new Conversation[] { conv }, users, showHookConfirm);
					switch (checkStatus) {
						case 3: {
							DialogHelper.showAlert(context, null, ResourceUtils.getString(2131826671), ResourceUtils.getString(2131823994), "");
							interrupt = true;
							break;
						}
						case 9:
						case 10:
						case 11: {
							final ConversationItem conversation = ConversationManager.getInstance().getConversationItem(ConversationID.fromConversation(conv));
							// The tip is only set when Wechat members or xid users are involved,
							// but checkStatus is reset to 0 either way, so this case is never
							// logged.
							if (conv.IsWechatConversation() || ((null != conversation && conversation.hasWechatMember()) || (WechatMessageManager.hasWeixinXidUser(user1)))) {
								if (ResourceUtils.sizeOf(messages) > 1) {
									// The several-messages string takes the size limit first and
									// the type label second; the single-message strings below vary
									// in argument order, so keep each order with its string.
									result.setTips(ResourceUtils.getString(2131826665, new Object[] { AppConfig2.getFileSizeDesc(WechatMessageManager.getFileSizeLimit()), AppConfig2.getTypeLabel(checkStatus) }));
								} else {
									result.setTips(ResourceUtils.getString(2131826667, new Object[] { AppConfig2.getFileSizeDesc(WechatMessageManager.getFileSizeLimit()), AppConfig2.getTypeLabel(checkStatus) }));
								}

								MessageForwardHelper.getInstance().setSummary(result.getTips());
							}
							checkStatus = 0;
							break;
						}
						case 1:
						case 7:
						case 8: {
							if (conv.IsWechatConversation() || (1 == ResourceUtils.sizeOf(user1) && WechatMessageManager.hasWeixinXidUser(user1))) {
								String msgText = null;
								// The batch wording is used only when there are several messages
								// and info is null or asks for the hook confirm.
								if (ResourceUtils.sizeOf(messages) > 1 && (null == info || info.isShowHookConfirm())) {
									msgText = ResourceUtils.getString(2131826665, new Object[] { AppConfig2.getFileSizeDesc(WechatMessageManager.getFileSizeLimit()), AppConfig2.getTypeLabel(checkStatus) });
								} else {
									msgText = ResourceUtils.getString(2131826666, new Object[] { AppConfig2.getTypeLabel(checkStatus), AppConfig2.getFileSizeDesc(WechatMessageManager.getFileSizeLimit()) });
								}

								DialogHelper.showAlert(context, null, msgText, ResourceUtils.getString(2131823994), "");
								interrupt = true;
							} else {
								final ConversationItem conversation = ConversationManager.getInstance().getConversationItem(ConversationID.fromConversation(conv));
								if ((null != conversation && conversation.hasWechatMember()) || (ResourceUtils.sizeOf(user1) > 1 && (WechatMessageManager.hasWeixinXidUser(user1)))) {
									if (ResourceUtils.sizeOf(messages) <= 1) {
										result.setTips(
											ResourceUtils.getString(2131826657, new Object[] {
												AppConfig2.getTypeLabel(checkStatus),
												AppConfig2.getFileSizeDesc(WechatMessageManager.getFileSizeLimit())
											})
										);
									} else {
										result.setTips(ResourceUtils.getString(2131826665, new Object[] { AppConfig2.getFileSizeDesc(WechatMessageManager.getFileSizeLimit()), AppConfig2.getTypeLabel(checkStatus) }));
									}

									MessageForwardHelper.getInstance().setSummary(result.getTips());
								}
								checkStatus = 0;
							}
							break;
						}
						case 5:
						case 6: {
							// Status 6 always gets the batch form of the dialog, as does any send
							// already marked as a batch.
							IWxApp.get().showForwardUnsupportedDialog(null, isBatch || checkStatus == 6);
							interrupt = true;
							break;
						}
						case 2: {
							// Status 2 does not stop the loop; the stored alert text makes
							// delivery wait for the confirm dialog below, and nothing clears it
							// for later messages.
							alertMessage = ResourceUtils.getString(2131826668);
							okLabel = ResourceUtils.getString(2131824041);
							interrupt = false;
							break;
						}
						case 4: {
							DialogHelper.showAlert(context, null, ResourceUtils.getString(2131826659), ResourceUtils.getString(2131823994), null);
							interrupt = true;
							break;
						}
						default: {
							// With tips "A" the summary becomes "A", a line separator, then the
							// extra string; with empty tips it is just the extra string.
							if (hasWeChat.first.booleanValue() && hasWeChat.second.booleanValue()) {
								String summary = result.getTips();
								if (!summary.isEmpty()) {
									summary += StringUtils.getLineSeparator();
								}

								summary += ResourceUtils.getString(2131830873);
								MessageForwardHelper.getInstance().setSummary(summary);
							}
						}
					}

					// Statuses reset to 0 above and the default path with 0 are not logged.
					if (0 != checkStatus) {
						Logger.d(TAG, new Object[] {
							"checkSendMessage checkStatus", Integer.valueOf(checkStatus),
							"convID", ConversationID.fromConversation(conv),
							"messageID", MessageID.getMessageID(msg)
						});
					}

					if (interrupt){
						break;
					}
				}

				// Stopping also clears finishAfterSend so the page stays open after the blocked
				// send.
				if (interrupt) {
					if (null != info) {
						info.setFinishAfterSend(false);
					}

					break;
				}
			}

			if (interrupt) {
				if (null != callback) {
					// A fresh SendResult is passed, so tips gathered in result are not reported on
					// interrupt.
					callback.onResult(-100, new MessageOperationResult.SendResult());
				}

				return;
			}

			// Removals are collected first and applied after the check loop; each list drops every
			// flagged message, and conversations left empty are removed from the caller's map in a
			// second pass, so the map is not changed while its entry set is iterated.
			if (!toBeRemoved.isEmpty()) {
				final ArrayList<ConversationID> emptyCvs = new ArrayList();
				for (Map.Entry<ConversationID, Pair2<Conversation, List<Message>>> conv : conversations.entrySet()) {
					List<Message> messages = conv.getValue().second;
					messages.removeAll(toBeRemoved);

					if (messages.isEmpty()) {
						emptyCvs.add(conv.getKey());
					}
				}

				for (ConversationID id : emptyCvs) {
					conversations.remove(id);
				}
			}

			// With no callback nothing is delivered, although removals above have already changed
			// the map.
			if (null == callback) {
				return;
			}

			// Delivery is immediate when there is no context to show a dialog or no status 2 alert
			// text was set.
			if (null == context || TextUtils.isEmpty(alertMessage)) {
				AppConfig2.deliverMessageList(conversations.values(), callback, result);
			} else {
				// The flag is read before it is cleared so the positive button can still close an
				// Activity context.
				final boolean closeAfter = null != info && info.isFinishAfterSend();

				// the dialog decides now whether the page is closed
				if (null != info) {
					info.setFinishAfterSend(false);
				}

				DialogHelper.showConfirm(context, null, alertMessage, okLabel, ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							// Cancelling delivers nothing and leaves the callback uncalled.
							switch (which) {
								case DialogInterface.BUTTON_NEGATIVE: {
									break;
								}
								case DialogInterface.BUTTON_POSITIVE: {
									if (closeAfter && context instanceof Activity) {
										((Activity) context).finish();
									}

									AppConfig2.deliverMessageList(conversations.values(), callback, result);
									break;
								}
							}
						}
					}
				);
			}

			return;
		}

		if (null != callback) {
			callback.onResult(0, new MessageOperationResult.SendResult());
		}
	}

	public static void sendTextMessage(final Conversation conversation, final String text) {
		// Empty text or a null conversation adds nothing.
		if (TextUtils.isEmpty(text) || null == conversation) {
			return;
		}

		AppConfig2.getConversationService().AddLocalTextMessage(conversation, text);
	}

	/**
	 * Progress value carried in upload events; reportUploadProgress puts a message id in size.
	 */
	public static class ProgressInfo {
		private long progress;
		private long total;
		private long size;
		private float ratio;

		/**
		 * The defaults are overwritten by the arguments at once, so only ratio keeps its default
		 * of 0 until setRatio is called; size has no setter.
		 */
		public ProgressInfo(final long progress, final long total, final long size) {
			this.progress = 0L;
			this.total = 1L;
			this.ratio = 0.0F;
			this.size = 0L;
			this.progress = progress;
			this.total = total;
			this.size = size;
		}

		public void setRatio(final float ratio) {
			this.ratio = ratio;
		}

		public long getSize() {
			return this.size;
		}

		public long getProgress() {
			return this.progress;
		}

		public float getRatio() {
			return this.ratio;
		}

		public long getTotal() {
			return this.total;
		}

		public void setProgress(final long progress) {
			this.progress = progress;
		}

		public void setTotal(final long total) {
			this.total = total;
		}

		@Override
		public String toString() {
			return StringUtils.concat(new Object[] {
				Long.valueOf(this.size),
				Long.valueOf(this.progress),
				Long.valueOf(this.total),
				Float.valueOf(this.ratio)
			});
		}
	}

	/**
	 * Messages of contentType 5 go to the video topic with progress and total cast to int, so
	 * values past Integer.MAX_VALUE do not survive; every other message, including a null one,
	 * updates stored progress and posts a ProgressInfo on the file topic.
	 */
	private void reportUploadProgress(final Message msg, final long progress, final long total) {
		if (null == msg || null == msg.getInfo() || 5 != msg.getInfo().contentType) {
			updateProgress(BaseMessageItem2.getMessageId(msg), progress, total);
			ResourceUtils.getEventCenter().publish("topic_message_list_file_upload", 108, 0, 0, new ProgressInfo(progress, total, BaseMessageItem2.getMessageId(msg)));
		} else {
			ResourceUtils.getEventCenter().publish("topic_message_list_video_upload", 101, (int) progress, (int) total, msg);
		}
	}

	/**
	 * Content type 23 with a videoId loads the thumbnail keyed by that id, file-id thumbnail types
	 * load by thumbnailFileId, and the rest key by the stored previewImgUrl. The video URL is then
	 * added to the disk cache under the videoId in every branch.
	 */
	void updateVideoThumbnail(final Message msg, final String videoUrl, final String previewImgUrl) {
		if (null == msg) {
			return;
		}

		WwRichmessage.VideoMessage videoMsg = BaseMessageItem2.getVideoMessage(msg.requestInfo());

		if (null == videoMsg) {
			return;
		}

		if (!TextUtils.isEmpty(StringUtils.fromBytes(videoMsg.videoId)) && 23 == msg.requestInfo().contentType) {
			ImageLoader.getInstance().loadThumbnail(previewImgUrl, StringUtils.fromBytes(videoMsg.videoId), true);
		} else if (BaseMessageItem2.isFtnVideoThumbnailPic(msg.requestInfo().contentType)) {
			ImageLoader.getInstance().loadFtnThumbnail(previewImgUrl, "", "", StringUtils.fromBytes(videoMsg.thumbnailFileId));
		} else {
			ImageLoader.getInstance().loadThumbnail(previewImgUrl, StringUtils.fromBytes(videoMsg.previewImgUrl), false);
		}

		FileDownloadHelper.addFileToDiskCache(
			StringUtils.fromBytes(videoMsg.videoId),
			BaseMessageItem2.getVideoName(StringUtils.fromBytes(videoMsg.videoId)),
			videoUrl
		);
	}

	/**
	 * On success the map is cleared and refilled as userid to User. Result index i is matched with
	 * vids index i, and for a repeated vid the first item's userid wins. successCallback gets 0
	 * even on error or empty result, leaving the map untouched; the early return never calls it.
	 */
	public static void resolveUserIds(final WwMessage.ExtraUserIdMapping mapping, final Map<String, User> userMap, final ISuccessCallback successCallback) {
		if (null == mapping || null == userMap || ResourceUtils.isArrayEmpty(mapping.items)) {
			return;
		}

		final List<Long> vids = new ArrayList();
		for (final WwMessage.ExtraUserIdMapping.Item item : mapping.items) {
			vids.add(item.vid);
		}

		IUserManager.get().getUserByIdWithScene(
			ResourceUtils.toLongArray(vids),
			4,
			0L,
			new IGetUserByIdCallback() {
				@Override
				public void onResult(final int errorCode, final User[] result) {
					if (0 == errorCode && !ResourceUtils.isArrayEmpty(result)) {
						userMap.clear();
	
						for (int i = 0; i < result.length; i++) {
							if (null == result[i]) {
								continue;
							}
	
							String userId = "";
							for (final WwMessage.ExtraUserIdMapping.Item item : mapping.items) {
								if (item.vid == vids.get(i)) {
									userId = item.userid;
									break;
								}
							}
	
							if (!StringUtils.isEmpty(userId)) {
								userMap.put(userId, result[i]);
							}
						}
					}
	
					if (null != successCallback) {
						successCallback.onResult(0);
					}
				}
			}
		);
	}

	/**
	 * level is the remaining depth: at 1 or below each forward entry loses its nested forward
	 * list, above 1 the call recurses with level minus 1. With level 2, top-level entries keep
	 * their children and the children's nested lists are cleared. maxLevel is passed down
	 * unchanged.
	 */
	static void trimForwardMessages(final WwRichmessage.ForwardMessages forwardMessages, final int level, final int maxLevel) {
		if (null == forwardMessages || ResourceUtils.isArrayEmpty(forwardMessages.messages)) {
			Logger.d(TAG, new Object[] { "trimForwardMessage forwardMessages is null" });
			return;
		}

		for (final WwRichmessage.ForwardMessage forwardMessage : forwardMessages.messages) {
			if (null == forwardMessage || !BaseMessageItem2.isForwardMessage(forwardMessage.contenttype)) {
				continue;
			}

			final WwRichmessage.ForwardMessages childMessages = forwardMessage.getExtension(WwRichmessage.fORWARDMESSAGES);
			if (level > 1) {
				if (null != childMessages) {
					trimForwardMessages(childMessages, level - 1, maxLevel);
				}
			} else {
				forwardMessage.setExtension(WwRichmessage.fORWARDMESSAGES, null);
			}
		}
	}

	static void updateVideoMsgPath(final WwRichmessage.VideoMessage videoMsg, final int type) {
		if (null == videoMsg) {
			return;
		}

		try {
			String path = "";
			String previewImgPath = "";
			// A two-element array is read as video path then preview path; any other shape leaves
			// both empty and nothing is written.
			final String[] localPath = AppConfig2.getVideoMsgLocalPath(videoMsg, type);

			if (null != localPath && 2 == localPath.length) {
				path = localPath[0];

				if (BaseMessageItem2.isFileIdModeVideoThumbnailPic(type)) {
					previewImgPath = localPath[1];
				}
			}

			// WeChat videos keep their own paths
			if (!TextUtils.isEmpty(path) && !BaseMessageItem2.isWechatVideo(type)) {
				// getBytes uses the platform default charset.
				videoMsg.url = path.getBytes();
			}

			if (!TextUtils.isEmpty(previewImgPath) && !BaseMessageItem2.isWechatVideo(type)) {
				videoMsg.previewImgUrl = previewImgPath.getBytes();
			}

			Logger.d(TAG, new Object[] {
				"updateVideoMsgPath path: ", path,
				" videoMsg.url: ", StringUtils.fromBytes(videoMsg.url),
				FileUtil.isFileExist(StringUtils.fromBytes(videoMsg.url)),
				" type: ", type,
				" previewImgPath: ", previewImgPath,
				" videoMsg.previewImgUrl: ", StringUtils.fromBytes(videoMsg.previewImgUrl),
				FileUtil.isFileExist(StringUtils.fromBytes(videoMsg.previewImgUrl))
			});
		} catch (Throwable th) {
			// Any failure is logged and swallowed, so url may already be updated when a later step
			// throws.
			Logger.error(TAG, new Object[] { "updateVideoMsgPath contentType: ", type, th });
		}
	}

	protected void onRequestMessageListResult(final ConversationItem convItem, final int errorCode, final Message[] resultMessages, final MessageListCallback callback, final Object cookie, final long logicId, final long remoteId) {
		if (null == convItem) {
			Logger.d(TAG, new Object[] { "requestMessageList doOnResult convItem is null" });
			return;
		}

		// A last message from a different conversation than lastMessage means a stale or
		// unordered reply. It is reported and dropped without calling the callback.
		final Message messageLast = ResourceUtils.getLast(resultMessages);
		if (null != lastMessage && null != messageLast) {
			ConversationID msgID = new ConversationID(messageLast);
			if (!msgID.equals(ConversationID.fromMessage(lastMessage))) {
				Logger.d(TAG, new Object[] {
					"requestMessageList doOnResult convItem", convItem.describe(),
					"newMsgConvID", msgID,
					"mLastMessage", lastMessage
				});

				SS.report(78502210, "request_message_result_unordered", Long.valueOf(msgID.getConversationRemoteId()));
				return;
			}
		}

		// Error code 16 counts as success here and raises no toast below.
		if (0 != errorCode && 16 != errorCode) {
			SS.report(78502210, "get_message_fail", 1);
		} else {
			SS.report(78502210, "get_message_success", 1);
		}

		// Kept only for the log, since lastMessage may move below.
		final Message srcLastMessage = lastMessage;
		// Either id above zero puts the reply in search mode.
		final boolean isSearch = (logicId > 0L || remoteId > 0L);
		Message newLastMessage = null;
		boolean exist = false;
		if (!ResourceUtils.isArrayEmpty(resultMessages)) {
			// In search mode lastMessage moves to the first result only if the previous last
			// message is among the results or there was none. Plain loading takes the final
			// element. Empty results leave lastMessage unchanged and return null.
			if (isSearch) {
				for(final Message msg : resultMessages) {
					if (BaseMessageItem2.getMessageId(msg) == BaseMessageItem2.getMessageId(lastMessage)) {
						exist = true;
						break;
					}
				}

				if (exist || null == lastMessage) {
					lastMessage = resultMessages[0];
				}
			} else {
				lastMessage = resultMessages[resultMessages.length - 1];
			}
			newLastMessage = lastMessage;
		}

		// Logging failures are ignored so they cannot stop the update and callback.
		try {
			Logger.d(TAG, new Object[] {
				"requestMessageList doOnResult isSearch: ", isSearch,
				" exist: ", exist,
				" localConversatioId: ", convItem.getId(),
				" remoteConversationId: ", convItem.getRemoteId(),
				" errorCode: ", errorCode,
				" resultMesSize: ", ResourceUtils.lengthOf(resultMessages),
				"getCacheSize", getMessageCount(convItem.getId()),
				" searchMsgLocalId: ", logicId,
				"searchMsgRemoteId", remoteId,
				" mLastMessageId: ", lastMessage,
				" srcLastMessage: ", srcLastMessage,
				isSearch ? "" : Arrays.toString(resultMessages)
			});
		} catch (Throwable th) {}

		if (0 != errorCode && 16 != errorCode) {
			ToastUtil.show(2131829932);
		}

		// The update event is published only when updateMessages returns false while the
		// conversation still has cached messages.
		if (!updateMessages(convItem.getConversation(), resultMessages) && hasMessages(convItem.getId())) {
			ResourceUtils.getEventCenter().publish("topic_message_list_update", 100, 0, 0, Long.valueOf(convItem.getLocalId()));
		}

		if (null != callback) {
			// The second argument is false only for a non-search reply with error code 16: code 0
			// gives true, and 16 in search mode gives true.
			callback.onResult(newLastMessage, isSearch || 16 != errorCode, cookie);
		}
	}
}
