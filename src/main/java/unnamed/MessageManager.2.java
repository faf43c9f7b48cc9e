package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.TextView;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.api.SendExtraInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息管理器,提供消息相关的单例操作接口
 */
@SuppressLint("NewApi")
public class MessageManager extends BaseMessageManager implements Handler.Callback,TPFEventListener {
	

	static String TAG = "MessageManager";
	
	// ******************** 单例、线程安全模式
	public static volatile MessageManager instance = null;
	
	// overrides the default size limits when set
	public static Integer cachedInteger;
	
	private static BaseMessageItem forwardItem = new BaseMessageItem();
	
	private static MessageID defaultMessageId = new MessageID();
	
	private ISendMessageCallback progressCallback;
	
	private Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages2;
	
	/**
	 * progress counters with size and ratio
	 */
	public static class ProgressInfo{
	    
	    
	    private long progress;
	    private long total;
	    private long size;
	    private float ratio;
	    
        
        public ProgressInfo(long progress,long total,long size) {
            this.progress = 0;
            this.total = 1;
            this.ratio = 0;
            this.progress = progress;
            this.total = total;
            this.size = size;
        }
        
        public void setRatio(float ratio){
            this.ratio = ratio;
        }


        
        public long getSize() {
            return size;
        }
        
        public long getProgress() {
            return progress;
        }


        public float getRatio() {
            return ratio;
        }


        public long getTotal() {
            return total;
        }


        public void setProgress(long progress) {
            this.progress = progress;
        }


        public void setTotal(long total) {
            this.total = total;
        }


        @Override
        public String toString() {
            return StringUtils.join(size, progress,total,ratio);
        }
	    
	}
	
	public static interface EmojiCallback {
		public void onEmojiLoaded(EmojiInfo emojiInfo);
		
		public void onEmojiProgress(String path, int progress, int total);
		
	}
	
    /**
     * Returns true when isGroupNotExited returns false. A dialog is shown only when context is
     * non-null. Non-sticky conversations also get their room info refreshed before the dialog.
     */
    public static boolean checkSelfExit(Context context, long conversationID) {
		boolean isMemberInRoom = ConversationManager.getInstance().isGroupNotExited(conversationID);
		if (!isMemberInRoom && context != null) {
			boolean isStick = ConversationManager.getInstance().isConversationSticky(conversationID);
			if (isStick) {
				DialogHelper.showDialog(context, ResourceUtils.getString(2131830034), null, ResourceUtils.getString(2131823994), null);
			} else {
				ConversationID conversationId = new ConversationID(conversationID);
				ConversationManager.getInstance().refreshRoomInfoById(conversationId, null);
				DialogHelper.showDialog(context, ResourceUtils.getString(2131830033), null, ResourceUtils.getString(2131823994), null);
			}
		}
		return !isMemberInRoom;
	}

    /**
     * A null conversation or message reports result 1 with an empty SendResult, so callback must
     * not be null. Otherwise the single message is wrapped into a one-entry conversation map.
     */
    public static void checkSendMessage(final Context context, final Conversation con, final Message msg, final SendExtraInfo extraInfo, final MessageOperationResult.SendCallback callback) {
		if (con == null || msg == null) {
			callback.onResult(1, new MessageOperationResult.SendResult());
		} else {
			ConversationID conversationId = new ConversationID(con);

			List<Message> messages = ResourceUtils.listOf(msg);

			Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages = ResourceUtils.mapOf(conversationId, new Pair2<Conversation, List<Message>>(con, messages));

			sendMessages(context, new ArrayList<>(), conversationMessages, extraInfo, callback);
		}
	}

	/**
	 * get share message item
	 * 
	 * @return
	 */
	public static BaseMessageItem getSharedMessage() {
		return forwardItem;
	}

	public static String getMarkerOne() {
		String desc = StringUtils.asString(TextUtils.concat("\ufff1", "\ufff0"));
		return desc;
	}

	public static String getMarkerEnd() {
		String desc = StringUtils.asString(TextUtils.concat("\ufff2", "\ufff0"));
		return desc;
	}
	
	public static MessageID getDefaultMessageId(){
	    return defaultMessageId;
	}
	
	public static void resetDefaultMessageId(){
	    defaultMessageId.setDefault();
	}
	
	/**
	 * 120 seconds normally, 10 in debug mode.
	 */
	public static long getTimeoutSeconds() {
		long timeoutSecond = 120;
		if (AppConfig.isDebugMode) {
			timeoutSecond = 10;
		}
		return timeoutSecond;
	}
	
	/**
	 * Publishes a message list update for an attachment receipt
	 */
	public static void notifyMessageListUpdate() {
		Logger.d(TAG, "notifyMessageAttachReceipt");
		ResourceUtils.getEventCenter().publish("topic_message_list_update", 111, 0, 0, null);
	}
	
	public static int getFileSizeLimit() {
		// The same cachedInteger overrides both this limit and the JPG limit. Setting it replaces
		// both with one value.
		Integer fileSizeLimit = cachedInteger;
		if (fileSizeLimit == null) {
			fileSizeLimit = getDefaultFileSizeLimit();
		}
		return fileSizeLimit;
	}

	public static int getJpgSizeLimit() {
		Integer jpgSizeLimit = cachedInteger;
		if (jpgSizeLimit == null) {
			jpgSizeLimit = getDefaultLargeFileSizeLimit();
		}
		return jpgSizeLimit;
	}
	
	
	private static int appointTime = 0;

	
	public static int getMessageLimit(){
	    return appointTime;
	}
	
	/**
	 * 10 * 1024 * 1024 = 10485760 bytes.
	 */
	private static int getDefaultFileSizeLimit() {
		return 10 * 1024 * 1024;
	}

	/**
	 * 28 * 1024 * 1024 = 29360128 bytes.
	 */
	private static int getDefaultLargeFileSizeLimit() {
		return 28 * 1024 * 1024;
	}
	
	/**
	 * Double-checked locking. The field is volatile, so another thread never sees a partly built
	 * instance.
	 */
	public static MessageManager getInstance() {
		if (instance == null) {
			synchronized (MessageManager.class) {
				if (instance == null) {
					instance = new MessageManager();
				}
			}
		}
		return instance;
	}
	
	private static boolean isTopActivityToDoList() {
		Activity topActivity = ResourceUtils.getTopActivity();
		return !IEnterprise.get().instanceOfToDoListActivity(topActivity);
	}
	private static String appointDesc = "";
	
	public static String getAppointDesc(){
	    return appointDesc;
	}
	private static ConversationService getConversationService() {
		return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService();
	}

	/**
	 * Creates the backing map on first use and returns a read-only view, so callers cannot add or
	 * remove entries. Emptying it goes through clearPendingMessages.
	 */
	private final Map<ConversationID, Pair2<Conversation, List<Message>>> getPendingMessages() {
		if (conversationMessages2 == null) {
			conversationMessages2 = new HashMap<ConversationID, Pair2<Conversation, List<Message>>>();
		}
		return Collections.unmodifiableMap(conversationMessages2);
	}

	private final void clearPendingMessages() {
		if (conversationMessages2 != null) {
			conversationMessages2.clear();
		}
	}
	
	public static void debugInfo(){
		Logger.d(TAG, "debugInfo","IsEncryptEnable",EncryptHelper.IsEncryptEnable());
	}
	
    /**
     * Any error from showing the dialog is ignored, so callers never see an exception from here.
     */
    public static void showErrorDialog(Context context) {
        try {
            DialogHelper.showDialog(context, null, ResourceUtils.getString(2131829948), ResourceUtils.getString(2131823994), null);
        } catch (Throwable ex) {
        }
    }
    
    /**
     * Any error from showing the toast is ignored.
     */
    public static void showErrorToast(Context context) {
        try {
            ToastUtil.showStringRes(2131829949);
        } catch (Throwable ex) {
        }
    }
	
	/**
	 * Pending messages are handed to sendMessages as a copy because the map returned by
	 * getPendingMessages is a read-only view of the same map that clearPendingMessages empties
	 * right after the call. Without the copy, the send would see an empty map.
	 */
	private void flushPendingMessages(Context context) {
		Map<ConversationID, Pair2<Conversation, List<Message>>> pendingMessages = getPendingMessages();
		if (ResourceUtils.isMapEmpty(pendingMessages)) {
			return;
		}

		sendMessages(context, null, new HashMap<ConversationID, Pair2<Conversation, List<Message>>>(pendingMessages), 
		        null, 
		        new MessageOperationResult.SendCallback() {
			        @Override
			        public void onResult(int result, final MessageOperationResult.SendResult sendResult) {
			            // Only a result of 0 goes on to the serial send. Each conversation's
			            // messages are sent in the order given, reporting through the instance's
			            // progressCallback.
			            if (result != 0) {
			                return;
			            }
			            for (Pair2<Conversation, List<Message>> pair : sendResult.getConversationMessages()) {
			                MessageManager.sendMessagesSerial(pair.first, pair.second, progressCallback);
			            }
			        }
               }
        );

		clearPendingMessages();
	}
	
	/**
	 * Overwrites and returns the single static forwardItem, the same object getSharedMessage
	 * returns. Every call changes what earlier callers hold, so copy the ids out before calling
	 * again.
	 */
	public static BaseMessageItem newMessageKey(long remoteId, long localId, int subId) {
		forwardItem.setRemoteId(remoteId);
		forwardItem.setLocalId(localId);
		forwardItem.setSubId(subId);
		return forwardItem;
	}
	
	/**
	 * Returns true at the first entry with contentType 3. Null entries are skipped, and a null
	 * message gives false.
	 */
	private static boolean hasFileMessage(WwRichmessage.RichMessage richMessage) {
		if (richMessage == null) {
			return false;
		}

		for (WwRichmessage.Message message : richMessage.messages) {
			if (message == null) {
				continue;
			}

			if (message.contentType == 3) {
				return true;
			}
		}

		return false;
	}
	
    /**
     * A null msg, or one with no info, is returned unchanged. The edited info is passed back
     * through setInfo.
     */
    public static Message fillConversationIdRealMessage(long conversationId, Message msg) {
        if (msg != null && msg.getInfo() != null) {
            WwMessage.Message real = msg.getInfo();
            real.conversationId = conversationId;
            msg.setInfo(real);
        }
        return msg;
    }
	
    public static Message fillRealMessage(long sender, Message msg) {
        if (msg != null && msg.getInfo() != null) {
            WwMessage.Message real = msg.getInfo();
            real.sender = sender;
            msg.setInfo(real);
        }
        return msg;
    }
	
	public static List<BaseMessageItem> filterOneByOneForwardMessageItem(Collection<BaseMessageItem> messageItems) {
		List<BaseMessageItem> result = new ArrayList<BaseMessageItem>();

		if (!ResourceUtils.isEmpty(messageItems)) {
			for (BaseMessageItem messageItem : messageItems) {
				if (messageItem == null) {
					continue;
				}

				if (BaseMessageItem.canExpand(messageItem)) {
					result.add(messageItem);
				}
			}
		}

		return result;
	}

	/**
	 * Existing ExpressionSpans are removed first, so calling this again on the same text does not
	 * stack spans. Only TextView hosts are handled, because the span size comes from the
	 * TextView's text size.
	 */
	public static void formatExpressionText(ExpressionHost host, Spannable spannable) {
		if(TextUtils.isEmpty(spannable) || !(host instanceof TextView)){
			return;
		}
		
		StringUtils.removeSpans(spannable, ExpressionSpan.class);

		int bracket1 = 0;
		int size = spannable.length();
		int bracket2 = 0;
		while (ResourceUtils.inRange(0, size, bracket1) && ResourceUtils.inRange(0, size, bracket2)) {
			bracket1 = TextUtils.indexOf(spannable, '[', bracket2, size);

			if (!ResourceUtils.inRange(0, size, bracket1)) {
				break;
			}

			// The closing bracket is searched from the opening one, and the next pass resumes at
			// this ']'. For "a[ok]b", bracket1 is 1 and bracket2 is 4, so "[ok]" covers 1 to 5.
			bracket2 = TextUtils.indexOf(spannable, ']', bracket1, size);

			if (bracket2 <= bracket1) {
				continue;
			}

			CharSequence expressionText = TextUtils.substring(spannable, bracket1, bracket2 + 1);
			if (TextUtils.isEmpty(expressionText)) {
				continue;
			}

			float textSize = ((TextView) host).getTextSize();

			float rate = host.getDrawableSpanScalRate();

			// Span size is the text size times the host's scale rate, rounded. For example, 40px
			// at a rate of 1.2 gives 48.
			int size2 = Math.round(textSize * rate);
			ExpressionSpan expressionSpan = ExpressionManager.getInstance().getExpressionSpan(expressionText, size2);
			if (expressionSpan == null) {
				continue;
			}

			// A failure to attach one span is ignored, so the remaining expressions are still
			// processed.
			try {
				spannable.setSpan(expressionSpan, bracket1, bracket1 + expressionText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} catch (Throwable ex) {
				// nothing to do
			}
		}
	}
	
	/**
	 * Returns false only when users or paths are empty. True means conversation creation was
	 * started, not that anything was sent. extraInfo must be non-null, since the callback reads
	 * it.
	 */
	public static boolean forwardFileMessageByLocalPath(final Context context, final User[] users,
			final List<String> filePathList,
			final SendExtraInfo extraInfo,
			final ICommonConversationOperateCallback callback) {
		Logger.d(TAG, "forwardFileMessageByLocalPath()", ResourceUtils.arrayToString(users), ResourceUtils.listToString(filePathList));
		if (ResourceUtils.isArrayEmpty(users) || ResourceUtils.isEmpty(filePathList)) {
			return false;
		}

		ConversationManager.createConversation(users, new ICommonConversationOperateCallback() {
			@Override
			public void onResult(int resultCode, Conversation conversation, String content) {
				Logger.warn(TAG, "forwardFileMessageByLocalPath() users create conv erro:", resultCode);
				// Result codes 0 and 6 both go ahead with sending, as long as the conversation and
				// its info are present.
				if ((resultCode == 0 || resultCode == 6) && (conversation != null) && (conversation.getInfo() != null)) {
					Conversation[] conversations = { conversation };

					ConversationManager.getInstance().updateConversationCache(conversations);

					WwRichmessage.RichMessage body = extraInfo.getRichMessage();

					// The rich message is detached from extraInfo so the file messages do not
					// carry it. It is then sent once, as its own message, after all files.
					extraInfo.setRichMessage(null);

					for (String filePath : filePathList) {
						MessageManager.getInstance().sendFileMessage(context, conversations[0].getInfo().id, filePath, false, extraInfo);
					}

					if (body != null) {
						sendTextualMessage(null, conversations[0].getInfo().id, body, extraInfo, null);
					}
				} else {
					String errorText = content;
					if (TextUtils.isEmpty(content)) {
						errorText = ResourceUtils.getString(2131823821);
					}

					ToastUtil.showText(errorText);
				}

				// The caller's callback runs on both success and failure, with the original
				// arguments.
				if (callback != null) {
					callback.onResult(resultCode, conversation, content);
				}
			}
		});

		return true;
	}

	/**
	 * Returns false only for empty users or an empty path. The image is sent before the rich text.
	 * The text is sent whenever extraInfo is non-null.
	 */
	public static boolean forwardImageMessageByLocalPath(final Context context, final User[] users,
			final String imagePath,
			final SendExtraInfo extraInfo,
			final ICommonConversationOperateCallback callback) {
		Logger.d(TAG, "forwardImageMessageByLocalPath()", ResourceUtils.arrayToString(users), imagePath);
		if (ResourceUtils.isArrayEmpty(users) || StringUtils.isNullOrEmpty(imagePath)) {
			return false;
		}

		ConversationManager.createConversation(users, new ICommonConversationOperateCallback() {
			@Override
			public void onResult(int resultCode, Conversation conversation, String content) {
				Logger.warn(TAG, "forwardImageMessageByLocalPath() users create conv erro:", resultCode);
				if (resultCode == 0 || resultCode == 6) {
					if (conversation != null) {
						ConversationManager.getInstance().updateConversationCache(new Conversation[] { conversation });
						
						MessageManager.getInstance().sendImageMessage(context, ConversationItem2.getConvsationId(conversation), imagePath, extraInfo);
						
						if (extraInfo != null) {
							WwRichmessage.RichMessage richMessage = extraInfo.getRichMessage();
							sendTextualMessage(context, ConversationItem2.getConvsationId(conversation), richMessage, extraInfo, null);
						}
					}
				} else {
					Logger.e(TAG, "forwardImageMessageByLocalPath() new conv err " + resultCode);
					ConversationManager.getInstance().checkConversationErrorCode(context, resultCode, content, true);
				}
				
				if (callback != null) {
					callback.onResult(resultCode, conversation, content);
				}
			}
		});

		return true;
	}

	/**
	 * 转发消息
	 */
	public static boolean forwardMessage(final Activity activity, final Intent data, final List<BaseMessageItem> messageItems, final boolean isMultiForward, final int type) {
		// Type 1 is handled entirely by forwardSelectedMessages, so none of the intent parsing
		// below applies to it.
		if (type == 1) {
			return forwardSelectedMessages(activity, data, messageItems, isMultiForward);
		}

		if (data == null) {
			Logger.warn(TAG, "forwardMessage", data);
			return false;
		}

		SendExtraInfo extraInfo = new SendExtraInfo(parseRichMessage(data));

		extraInfo.loadFromIntent(data, "select_extra_key_message_source_type");

		boolean isSerialForward = data.getBooleanExtra("select_extra_key_is_serial_forward", false);
		// A rich message in extraInfo always forces serial forwarding, whatever the intent flag
		// says.
		if (isSerialForward || extraInfo.getRichMessage() != null) {
			isSerialForward = true;
		} else {
			isSerialForward = false;
		}
		extraInfo.setSerialForward(isSerialForward);

		IContactItem[] resultItems = ISelectFactory.get().getSelectedResultFromIntent(data);

		long remoteId = data.getLongExtra("extra_key_extra_data_long1", 0);
		long localId = data.getLongExtra("extra_key_extra_data_long2", 0);
		String sidStr = data.getStringExtra("extra_key_extra_data_str");

		Bundle extras = data.getBundleExtra("select_extra_key_key_saved_data");
		// Stays -1 when the intent has no saved bundle or no sub index.
		long subIndex = -1;
		if (extras != null) {
			subIndex = extras.getLong("select_extra_key_select_sub_index", -1);
		}

		int subId = BaseMessageItem.DEFAULT_MESSAGE_SUB_ID;
		// subId keeps the default unless the extra is a numeric string.
		if ((sidStr != null) && StringUtils.isNumeric(sidStr)) {
			subId = Integer.valueOf(sidStr);
		}

		// users without a conversation yet; they are forwarded to after the loop
		List<User> newUsers = new ArrayList<User>();
		List<BaseMessageItem> newMessageItems = messageItems;

		boolean result = false;
		// Contact type 1 is queued as a new user. Type 3 is sent to the existing conversation with
		// the item id. Other types are ignored.
		for (IContactItem resultItem : resultItems) {
			int contactType = resultItem.getType();
			switch (contactType) {
			case 1 : {
				newUsers.add(resultItem.getUser());
				break;
			}
			case 3 : {
				// A failed check returns false at once. Later receivers and the queued new users
				// are then not forwarded to.
				if (!checkMessageSendValidity(activity, resultItem.getItemId())) {
					return false;
				}

				// With no message items, the message is looked up and forwarded by the remote,
				// local and sub ids from the intent.
				if (ResourceUtils.isEmpty(newMessageItems)) {
					Long convsationId = resultItem.getItemId();

					BaseMessageItem messageItem2 = getInstance().findMessage(remoteId, localId, subId);

					if (messageItem2 != null && messageItem2.isFileMessage() && !checkFileSendalbe(activity, convsationId)) {
						return false;
					}
					result = getInstance().forwardMessageById(activity, convsationId, remoteId, localId, subId, subIndex, extraInfo);
				} else {
					if (isMultiForward) {
						result = getInstance().mergeForwardMessage(activity, resultItem.getItemId(), newMessageItems, extraInfo);
					} else {
						if (newMessageItems.size() == 1) {
							if (newMessageItems.get(0).isFileMessage() && !checkFileSendalbe(activity, resultItem.getItemId())) {
								return false;
							}

							ConversationItem2 conversationItem2 = ConversationManager.getInstance().getConversationItem(resultItem.getItemId());

							if (EncryptHelper.IsEncryptEnable()) {
								result = getInstance().forwardToContact(activity, newMessageItems, conversationItem2, resultItem, result, subIndex, extraInfo);
							} else {
								result = forwardMessage2(activity, resultItem.getItemId(), newMessageItems.get(0), subIndex, extraInfo, null);
							}
						} else {
							ConversationItem2 conversationItem2 = ConversationManager.getInstance().getConversationItem(resultItem.getItemId());

							// the filtered copy is kept for the following receivers
							newMessageItems = new ArrayList<BaseMessageItem>(newMessageItems);
							for (Iterator<BaseMessageItem> iterator = newMessageItems.iterator(); iterator.hasNext();) {
								BaseMessageItem item = iterator.next();
								if (item.isFileMessage() && !checkFileSendalbe(null, resultItem.getItemId())) {
									iterator.remove();
								}
							}

							if (ResourceUtils.isEmpty(newMessageItems)) {
								return false;
							}

							if (EncryptHelper.IsEncryptEnable()) {
								result = getInstance().forwardToContact(activity, newMessageItems, conversationItem2, resultItem, result, -1, extraInfo);
							} else {
								// The rich message is taken out so each forwarded item goes
								// without it. It is then sent once after the items.
								WwRichmessage.RichMessage richMessage = extraInfo.getRichMessage();

								extraInfo.setRichMessage(null);
								for (BaseMessageItem item : newMessageItems) {
									// result ends true if any single forward succeeded.
									result = (forwardMessage2(activity, resultItem.getItemId(), item, -1, extraInfo, null) || result);
								}

								if (richMessage != null) {
									sendTextualMessage(null, resultItem.getItemId(), richMessage, extraInfo, null);
								}
							}
						}
					}
				}
				break;
			}
			default : {
				break;
			}
			}
		}

		// Users without a conversation are handled once, after all existing conversations.
		if (!ResourceUtils.isEmpty(newUsers)) {
			User[] users = newUsers.toArray(new User[newUsers.size()]);
			if (ResourceUtils.isEmpty(newMessageItems)) {
				result = getInstance().forwardMessageToNewConversation(activity, users, remoteId, localId, subId, subIndex, extraInfo) || result;
			} else if (isMultiForward) {
				result = getInstance().mergeForwardToNewConversation(activity, users, newMessageItems, extraInfo) || result;
			} else {
				result = getInstance().forwardMessage(activity, users, newMessageItems, extraInfo);
			}
		}

		return result;
	}
	
	/**
	 * A null item passes a null list, so forwardMessage takes the lookup-by-id path.
	 */
	public static boolean forwardMessageSingle(final Activity activity, final Intent data, final MessageFileItem messageItem, final boolean isMultiForward, final int type) {
		ArrayList<BaseMessageItem> messageItems = null;

		if (messageItem != null) {
			messageItems = new ArrayList<BaseMessageItem>();
			messageItems.add(BaseMessageItem.fromItem(messageItem));
		}
		return forwardMessage(activity, data, messageItems, isMultiForward, type);
	}
	
	/**
	 * Returns null when originalText does not contain text. Callers must handle null as well as
	 * the stripped text.
	 */
	public static CharSequence mergeText(CharSequence originalText, CharSequence text) {
		CharSequence replacedText = null;

		if (containsText(originalText, text)) {
			replacedText = TextUtils.replace(originalText, new String[] { text.toString() }, new CharSequence[] { "" });
		}

		return replacedText;
	}
	
	/**
	 * The removal is carried out by notifying a resend for the id built from these three values.
	 */
	private void removeCachedMessage(long conversationId, long localId, int subId) {
		MessageID messageId = new MessageID();
		messageId.setConversationLocalId(conversationId);
		messageId.setLocalId(localId);
		messageId.setSubId(subId);
		notifyResend(messageId);
	}
	
	/**
	 * A null message counts as empty. The loop stops at the first entry that proves the message
	 * non-empty.
	 */
	public static boolean isEmptyRichMessage(WwRichmessage.RichMessage message) {
		if (message == null) {
			return true;
		}

		int len = message.messages.length;

		boolean empty = true;

		for (int index = 0; (index < len) && empty; index++) {
			Logger.verbose(TAG, "isEmptyTextualRichmessage");

			WwRichmessage.Message itemMessage = message.messages[index];
			// For content types 0, 3 and 9, the entry is non-empty when the decoded text has
			// non-blank characters. A parse failure leaves it counted as empty.
			switch (itemMessage.contentType) {
			case 0 :
			case 3 :
			case 9 : {
				boolean isEmpty = false;

				try {
					WwRichmessage.TextMessage textMessage = WwRichmessage.TextMessage.parseFrom(itemMessage.data);
					CharSequence content = StringUtils.decodeText(textMessage.content);

					isEmpty = (0 < TextUtils.getTrimmedLength(content));
				} catch (Exception ex) {
					Logger.warn(TAG, "isEmptyTextualRichmessage", itemMessage.contentType, ex);
				}

				empty = !isEmpty;

				break;
			}
			// For content type 5, the entry is non-empty when uin is 0 or more. A parse failure
			// leaves it counted as empty.
			case 5 : {
				boolean isEmpty = false;

				try {
					WwRichmessage.AtMessage textMessage = WwRichmessage.AtMessage.parseFrom(itemMessage.data);
					long svid = textMessage.uin;

					isEmpty = (-1 < svid);
				} catch (Exception ex) {
					Logger.warn(TAG, "isEmptyTextualRichmessage", itemMessage.contentType, ex);
				}

				empty = !isEmpty;

				break;
			}
			// Other content types never change the result, so a message made only of them is
			// empty.
			default : {
				break;
			}
			}
		}

		return empty;
	}
	
}
