package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.callback.IPickMessageCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.statistics.SS$EmCountReportItem;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@SuppressLint({"NewApi"})
public class AppConfig2 extends BaseMessageManager implements Handler.Callback, TPFEventListener {
    static String TAG = "MessageManager";
    private Message lastMessage;
    private Message pendingMessage;

    // total starts at 1 and ratio at 0. The constructor does not set ratio, so it stays 0 until
    // setRatio is called. The constructor takes progress, total, size in that order, while
    // toString logs size, progress, total, ratio.
    public static class ProgressInfo {
        private long size = 0;
        private long progress = 0;
        private long total = 1;
        private float ratio = 0.0f;

        public ProgressInfo(long progress, long total, long size) {
            this.progress = progress;
            this.total = total;
            this.size = size;
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public long getSize() {
            return this.size;
        }

        public long getProgress() {
            return this.progress;
        }

        public long getTotal() {
            return this.total;
        }

        public float getRatio() {
            return this.ratio;
        }

        public String toString() {
            return StringUtils.toLogString(new Object[]{Long.valueOf(this.size), Long.valueOf(this.progress), Long.valueOf(this.total), Float.valueOf(this.ratio)});
        }
    }

    public interface EmojiCallback {
        void onEmojiLoaded(EmojiInfo emojiInfo);

        void onEmojiProgress(String str, int i, int i2);
    }

    // Makes the conversation current and loads its messages. A positive searchMsgLocalId or
    // searchMsgRemoteId loads around that message. Otherwise history is paged from the stored
    // anchor.
    public boolean requestMessageList(final long conversationId, final long searchMsgLocalId, final long searchMsgRemoteId, final int defaultMessageCount, boolean forceRequest, final MessageListCallback callback, final Object callbackData) {
        final ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        long lastConversationId = ConversationManager.getInstance().getCurrentConversationId();
        boolean bFlag_NeedRequest = false;
        // With no cached conversation item, nothing is requested, the callback is never invoked
        // and false is returned. By return value alone, callers cannot tell this apart from the
        // already-loaded case.
        if (conversationItem == null) {
            Logger2.d(TAG, new Object[]{"requestMessageList conversationId", Long.valueOf(conversationId), "lastConversationId", Long.valueOf(lastConversationId), "searchMsgLocalId", Long.valueOf(searchMsgLocalId), "searchMsgRemoteId", Long.valueOf(searchMsgRemoteId), "defaultMessageCount", Integer.valueOf(defaultMessageCount), "forceRequest", Boolean.valueOf(forceRequest)});
        } else {
            // The two fields act as a two-slot anchor memory. If the parked anchor belongs to the
            // requested conversation, it is swapped back into lastMessage. Switching from A to B
            // and back to A then resumes A's history where it was.
            if (ConversationID.fromMessage(this.pendingMessage).equals(conversationItem.getConversationId())) {
                Message temp = this.lastMessage;
                this.lastMessage = this.pendingMessage;
                this.pendingMessage = temp;
                Logger2.d(TAG, new Object[]{"requestMessageList localConversationId", Long.valueOf(conversationId), "mLastMessage", this.lastMessage, "mLastLastMessage", this.pendingMessage});
            } else if (!ConversationID.fromMessage(this.lastMessage).equals(conversationItem.getConversationId())) {
                this.pendingMessage = this.lastMessage;
                this.lastMessage = null;
                Logger2.d(TAG, new Object[]{"requestMessageList localConversationId", Long.valueOf(conversationId), "mLastLastMessage", this.pendingMessage});
            }
            // This runs before setCurrentConversationId, so lastConversationId still names the
            // conversation being left.
            if (lastConversationId != conversationId) {
                clearOtherMessages(lastConversationId, conversationId);
            }
            Logger2.d(TAG, new Object[]{"requestMessageList localConversationId", Long.valueOf(conversationId), "lastConversationId", Long.valueOf(lastConversationId), "forceRequest", Boolean.valueOf(forceRequest), " RemoteConversationId: ", conversationItem.getRemoteId(), " conversationType: ", Integer.valueOf(conversationItem.getConversationType()), " searchMsgLocalId: ", Long.valueOf(searchMsgLocalId), "searchMsgRemoteId", Long.valueOf(searchMsgRemoteId), " defaultMessageCount: ", Integer.valueOf(defaultMessageCount), " mLastMessageId: ", this.lastMessage});
            ConversationManager.getInstance().setCurrentConversationId(conversationId);
            getInstance().ensureMessageList(conversationId);
            if (searchMsgLocalId > 0 || searchMsgRemoteId > 0) {
                // forceRequest skips the lookup. Otherwise a request is made only when the
                // searched message is not already held for this conversation.
                if (forceRequest || getInstance().findMessage(conversationId, searchMsgRemoteId, searchMsgLocalId, BaseMessageItem2.DEFAULT_MESSAGE_SUB_ID) == null) {
                    bFlag_NeedRequest = true;
                }
                if (bFlag_NeedRequest) {
                    // Inside this branch at least one id is positive. The else path therefore
                    // means localId is 0 or less and remoteId is positive. The message is first
                    // fetched by remote id, and its own ids are then used for the newer-message
                    // request.
                    if (searchMsgLocalId >= 1 || searchMsgRemoteId <= 0) {
                        requestNewerMessageList(conversationItem, searchMsgLocalId, searchMsgRemoteId, callback, callbackData);
                    } else {
                        Logger2.d(TAG, new Object[]{"requestMessageList localConversationId", Long.valueOf(conversationId), "PickMessage searchMsgRemoteId", Long.valueOf(searchMsgRemoteId)});
                        getConversationService().PickMessage(searchMsgRemoteId, new IPickMessageCallback() {
                            public void onResult(int errorCode, Message message) {
                                // The errorCode from PickMessage is not checked here. The ids come
                                // from whatever message the service hands back.
                                AppConfig2.this.requestNewerMessageList(conversationItem, BaseMessageItem2.getMessageId(message), BaseMessageItem2.getMessageRemoteId(message), callback, callbackData);
                            }
                        });
                    }
                } else if (callback != null) {
                    // Nothing needs fetching, so the update event is published and the callback is
                    // answered synchronously with a null list. With a null callback, neither
                    // happens.
                    ResourceUtils.getEventCenter().publish("topic_message_list_update", 100, 0, 0, Long.valueOf(conversationId));
                    callback.onResult(null, true, callbackData);
                }
            } else {
                if (forceRequest) {
                    bFlag_NeedRequest = true;
                } else if (getMessageCount(conversationId) < defaultMessageCount) {
                    bFlag_NeedRequest = true;
                }
                if (bFlag_NeedRequest) {
                    // lastMessage is the paging anchor chosen by the swap above. Drafts are merged
                    // into the returned array before onRequestMessageListResult sees it.
                    getConversationService().GetHistoryMessage(conversationItem.getConversation(), this.lastMessage, defaultMessageCount, true, new IGetHistoryMessageCallback() {
                        public void onResult(int errorCode, Message[] messages) {
                            Message[] messages1 = DraftManager.applyDrafts(conversationId, messages);
                            AppConfig2.this.onRequestMessageListResult(conversationItem, errorCode, messages1, callback, callbackData, 0, 0);
                        }
                    });
                } else if (callback != null) {
                    ResourceUtils.getEventCenter().publish("topic_message_list_update", 100, 0, 0, Long.valueOf(conversationId));
                    callback.onResult(null, true, callbackData);
                }
            }
        }
        // The return value says only whether a service request was started, not whether it
        // succeeded. Results arrive through the callback.
        Logger2.d(TAG, new Object[]{"requestMessageList localConversationId", Long.valueOf(conversationId), "realRequest", Boolean.valueOf(bFlag_NeedRequest)});
        return bFlag_NeedRequest;
    }

    public boolean requestMessageListByMessage(long conversationId, Message fromNearestMessage, int count, boolean force, MessageListCallback callback) {
        return requestMessageList(conversationId, BaseMessageItem2.getMessageId(fromNearestMessage), BaseMessageItem2.getMessageRemoteId(fromNearestMessage), count, force, callback, null);
    }

    public boolean deleteMessageById(long conversationId, MessageID messageId) {
        Logger2.d(TAG, new Object[]{"deleteMesssage", Long.valueOf(conversationId), messageId});
        // Each check returns false without a service call: null id, conversation not cached, or
        // message not among those held for it.
        if (messageId == null) {
            return false;
        }
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger2.d(TAG, new Object[]{"deleteMesssage", "ConversationItem is null"});
            return false;
        }
        BaseMessageItem2 messageItem = findMessage(conversationId, messageId.getRemoteId(), messageId.getLocalId(), messageId.getSubId());
        if (messageItem == null) {
            Logger2.d(TAG, new Object[]{"deleteMesssage", "MessageItem is null"});
            return false;
        }
        Logger2.d(TAG, new Object[]{"DeleteMsg", ConversationItem2.getConvsationId(conversationItem.getConversation()), BaseMessageItem2.getMessageId(messageItem.getMessage())});
        return deleteMessage(null, conversationItem.getConversation(), messageItem.getMessage(), null);
    }

    // Returns false when the item or its conversation is not cached. Returns true once
    // ReSendMessage has been issued; the outcome is handled only inside the callback.
    public boolean resendMessage(final Activity context, long conversationId, long localId, int subId) {
        BaseMessageItem2 messageItem = findMessageByLocalId(conversationId, localId, subId);
        if (messageItem == null) {
            Logger2.w(TAG, new Object[]{"resendMessage", "null"});
            return false;
        }
        Logger2.d(TAG, new Object[]{"resendMessage", messageItem.getContent(), messageItem.getContentType()});
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger2.w(TAG, new Object[]{"resendMessage", "conversation is nul"});
            return false;
        }
        final BaseMessageItem2 baseMessageItem2 = messageItem;
        final long j = conversationId;
        getConversationService().ReSendMessage(conversationItem.getConversation(), messageItem.getMessage(), new ISendMessageCallback() {
            public void onResult(int errorCode, Conversation conversation, Message message) {
                Logger2.d(AppConfig2.TAG, new Object[]{"ReSendMessage onResult errorCode", Integer.valueOf(errorCode), "ConversationID", ConversationID.fromConversation(conversation), "MessageID", MessageID.getMessageID(message)});
                if (message != null) {
	                // If requestInfo throws, the callback returns at once and none of the handling
	                // below runs, including the toasts and stats.
	                try {
	                	message.requestInfo();
					} catch (Throwable e) {
						return;
					}
                }
                // failures in the handling below are swallowed
                switch (errorCode) {
                    case 0:
                    	try {
	                        if (message != null) {
	                            message.getInfo();
	                        }
	                        // Removal uses the local and sub ids of the item captured when
	                        // resendMessage was called. These steps share one try block, so a
	                        // throw in any of them skips the ones after it.
	                        AppConfig2.this.removeCachedMessage(ConversationItem2.getConvsationId(conversation), baseMessageItem2.getLocalId(), baseMessageItem2.getSubId());
	                        AppConfig2.this.onFileUploadResult(message);
	                        SendingMessageCache.getInstance().remove(BaseMessageItem2.getMessageId(message));
	                        AppConfig2.reportSendResult(message, errorCode);
                        } catch (Throwable e) {
						}
                        break;
                    case 27:
                    	try {
	                        ToastUtil.showToast(R.string.chat_is_ban_punish_tips);
                    	} catch (Throwable e) {
						}
                    	break;
                    case 28:
                    	try {
	                        ToastUtil.showToast(R.string.chat_is_ban_view_tips);
                        } catch (Throwable e) {
						}
                        break;
                    // Both codes are counted as refused messages and handled the same way.
                    case 6201:
                    case 6202:
                    	try {
	                        SS.reportCount(SS$EmCountReportItem.REFUSE_MES_WW, 1);
	                        AppConfig2.handleDismissionError(context, conversation, errorCode);
                        } catch (Throwable e) {
						}
                        break;
                    // Any other code, including unlisted ones, is checked against the
                    // conversationId passed to resendMessage rather than the conversation given to
                    // the callback.
                    default:
                    	try {
	                        AppConfig2.checkMessageSendValidity(context, j);
                        } catch (Throwable e) {
						}
                        break;
                }
            }

            public void onProgress(Message message, long sended, long total) {
                Logger2.i(AppConfig2.TAG, new Object[]{"ReSendMessage", "onProgress", Long.valueOf(sended), Long.valueOf(total)});
                AppConfig2.this.reportUploadProgress(message, sended, total);
                SendingMessageCache.getInstance().updateProgress(BaseMessageItem2.getMessageId(message), total);
            }
        });
        return true;
    }

    public boolean forwardMessageById(Activity context, long conversationId, long localId, long remoteId, int subId, long toLocalConversationId, SendExtraInfo im) {
        // The item is looked up by local, remote and sub id alone. conversationId is handed to
        // forwardMessage together with it.
        return forwardMessage(context, conversationId, findMessageByLocalId(localId, remoteId, subId), toLocalConversationId, im, null);
    }

    public boolean sendVoiceMessage(final Activity context, final long conversationId, final String filePath, final int voiceTime) {
        Logger2.d(TAG, new Object[]{"sendVoiceMessage", Long.valueOf(conversationId), filePath, " voiceTime: ", Integer.valueOf(voiceTime)});
        WwRichmessage.FileMessage fileMessage = buildFileMessage(filePath, 0, 0, voiceTime);
        if (fileMessage != null) {
            return sendNanoMessage(context, conversationId, fileMessage, 9, null, new ISendMessageCallback() {
                public void onResult(int errorCode, Conversation conversation, Message message) {
                    AppConfig2.reportSendResult(message, errorCode);
                    String str = AppConfig2.TAG;
                    Object[] objArr = new Object[6];
                    objArr[0] = "sendVoiceMessageonResult";
                    objArr[1] = Integer.valueOf(errorCode);
                    objArr[2] = Long.valueOf(conversationId);
                    objArr[3] = Integer.valueOf(voiceTime);
                    objArr[4] = filePath;
                    // -1 is logged when the message or its info is null.
                    objArr[5] = Integer.valueOf(message == null || message.getInfo() == null ? -1 : message.getInfo().contentType);
                    Logger2.d(str, objArr);
                }

                public void onProgress(Message message, long sended, long total) {
                }
            });
        } else {
            Logger2.w(TAG, new Object[]{"sendFileMessage", "buildFileMessage return null"});
            return false;
        }
    }

    public boolean sendVideoMessage(Activity context, long conversationId, final String filePath, final String thumbnailPath) {
        WwRichmessage.VideoMessage videoMessage = buildVideoMessage(filePath, thumbnailPath);
        if (videoMessage != null) {
            return sendVideoContent(context, conversationId, videoMessage, new ISendMessageCallback() {
                public void onResult(int errorCode, Conversation conversation, Message message) {
                    Logger2.d(AppConfig2.TAG, new Object[]{"sendVideoMessage errorCode: ", Integer.valueOf(errorCode), " filePath: ", filePath, " thunmbnailPath: ", thumbnailPath, Integer.valueOf(message == null || message.getInfo() == null ? -1 : message.getInfo().contentType)});
                    // The thumbnail is updated only on success, while the send result is reported
                    // for every code.
                    if (errorCode == 0) {
                        AppConfig2.this.updateVideoThumbnail(message, filePath, thumbnailPath);
                    }
                    AppConfig2.reportSendResult(message, errorCode);
                }

                public void onProgress(Message message, long sended, long total) {
                    Logger2.d(AppConfig2.TAG, new Object[]{"sendVideoMessage onProgress now: ", Long.valueOf(sended), " total: ", Long.valueOf(total)});
                    // The event carries int values, so the long counts are narrowed. They stay
                    // exact only up to 2,147,483,647; a long of 3,000,000,000 arrives negative.
                    ResourceUtils.getEventCenter().publish("topic_message_list_video_upload", 101, (int) sended, (int) total, message);
                }
            });
        }
        // Reached only when buildVideoMessage returned null, since the send path returns above.
        Logger2.e(TAG, new Object[]{"sendVideoMessage", "buildVideoMessage return null"});
        return false;
    }

    public boolean mergeForwardMessage(Activity context, long conversationId, List<BaseMessageItem2> messageItems, SendExtraInfo im) {
        return mergeForwardMessageWithText(context, conversationId, messageItems, true, null, im);
    }

    public boolean mergeForwardMessageWithText(final Activity context, long conversationId, List<BaseMessageItem2> messageItems, boolean containsTitlePerMessage, String extraText, SendExtraInfo im) {
        if (ResourceUtils.isEmpty((Collection) messageItems)) {
            return false;
        }
        // Filters the caller's list in place. The list passed in must support Iterator.remove, and
        // it is left without its non-displayable items afterwards. mergeForwardToNewConversation
        // passes its own list through here.
        Iterator<BaseMessageItem2> it = messageItems.iterator();
        while (it.hasNext()) {
            if (!it.next().isDisplayable2()) {
                it.remove();
            }
        }
        // Filtering can empty a list that was non-empty on entry.
        if (ResourceUtils.isEmpty((Collection) messageItems)) {
            return false;
        }
        // A single item with no per-message title is forwarded as itself rather than wrapped in a
        // merged record, with -1 as the target conversation id.
        if (1 == messageItems.size() && !containsTitlePerMessage) {
            return forwardMessage(context, conversationId, messageItems.get(0), -1L, im, null);
        }
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger2.w(TAG, new Object[]{"mergeForwardMessage", "conversation is null"});
            return false;
        }
        List<BaseMessageItem2> filteredList = new ArrayList<>();
        for (BaseMessageItem2 msgItem : messageItems) {
            // For conversations where isNotPersonalOrWechat is false, multiple-message items are
            // flattened into their sub-items and expandable items are replaced by their inner
            // forward item. Otherwise every item is kept as is.
            if (!conversationItem.isNotPersonalOrWechat()) {
                if (msgItem instanceof MultipleMessageItem) {
                    filteredList.addAll(((MultipleMessageItem) msgItem).getSubItems());
                } else if (msgItem instanceof ExpandableMessageItem) {
                    filteredList.add(((ExpandableMessageItem) msgItem).getInnerForwardItem());
                } else {
                    filteredList.add(msgItem);
                }
            } else {
                filteredList.add(msgItem);
            }
        }
        Message message = buildMergeForwardMessage(filteredList, extraText, true, false, null);
        if (hasPendingItems(filteredList)) {
            SS.reportEvent(78502618, "chat_record_forward_click", 1);
        }
        // The return of sendMessage is ignored. This method returns true once the send has been
        // issued.
        sendMessage(context, conversationItem.getConversation(), message, im, new ISendMessageCallback() {
            public void onResult(int errorCode, Conversation conversation, Message message) {
                Logger2.d(AppConfig2.TAG, new Object[]{"mergeForwardMessage", "onResult", Integer.valueOf(errorCode)});
                switch (errorCode) {
                    // Codes 35 and 36 open a dialog through ThreadUtil.post instead of posting the
                    // forward event, so no forward result event is sent for them.
                    case 35:
                        Logger2.d(AppConfig2.TAG, new Object[]{"LEC_FILE_NOT_EXIST_TO_ENCRYPT_CONV"});
                        ThreadUtil.post(new Runnable() {
                            public void run() {
                                MessageEncryptUtil.showEncryptAndForwardDialog(context);
                            }
                        });
                        return;
                    case 36:
                        Logger2.d(AppConfig2.TAG, new Object[]{"LEC_FILE_NOT_EXIST_TO_NONENCRYPT_CONV"});
                        ThreadUtil.post(new Runnable() {
                            public void run() {
                                MessageEncryptUtil.showDecryptAndForwardDialog(context);
                            }
                        });
                        return;
                    default:
                        AppConfig2.postMessageForwardEvent(ConversationItem2.getConvsationId(conversation), errorCode);
                        return;
                }
            }

            public void onProgress(Message message, long sended, long total) {
            }
        });
        // The extra text goes out as a separate textual message as soon as the merged send has
        // been issued, without waiting for its result. It is marked as an extra message first.
        if (!(im == null || im.getExtraRichMessage() == null)) {
            Logger2.d(TAG, new Object[]{"mergeForwardMessage extra text", im.getExtraRichMessage()});
            im.setExtraMessage(true);
            sendTextualMessage(null, conversationItem.getId(), im.getExtraRichMessage(), im, null);
        }
        return true;
    }

    public boolean forwardMessageToNewConversation(final Activity context, final User[] users, final long e2eConversationId, final long remoteMessageId, final int msgSubId, final long toLocalConversationId, final SendExtraInfo im) {
        if (users == null) {
            return false;
        }
        ConversationManager.createConversation(
        		users, 
        		new ICommonConversationOperateCallback() {
		            public void onResult(int errorCode, Conversation conversation, String conversationId) {
		                Logger2.d(AppConfig2.TAG, new Object[]{"forwardMessage", Integer.valueOf(errorCode)});
		                // Codes 0 and 6 are both accepted, but only when the conversation and its
		                // info are present. Everything else goes to the error check.
		                if ((errorCode != 0 && errorCode != 6) || conversation == null || conversation.getInfo() == null) {
		                    ConversationManager.checkConversationErrorCode(context, errorCode, conversationId, true, users);
		                    return;
		                }
		                // The cache is filled before forwarding so the new conversation is present
		                // under the id passed on.
		                ConversationManager.getInstance().updateConversationCache(new Conversation[]{conversation});
		                AppConfig2.this.forwardMessageById(context, conversation.getInfo().id, e2eConversationId, remoteMessageId, msgSubId, toLocalConversationId, im);
		            }
		        });
        // True means only that creation was started. The forward's outcome is not reported back to
        // the caller.
        return true;
    }

    public boolean mergeForwardToNewConversation(final Activity context, final User[] users, final List<BaseMessageItem2> forwardItems, final SendExtraInfo im) {
        if (users == null) {
            return false;
        }
        ConversationManager.createConversation(
        		users, 
        		new ICommonConversationOperateCallback() {
		            public void onResult(int errorCode, Conversation conversation, String conversationId) {
		                Logger2.d(AppConfig2.TAG, new Object[]{"mergeForwardMessage", "onResult", Integer.valueOf(errorCode)});
		                if ((errorCode != 0 && errorCode != 6) || conversation == null || conversation.getInfo() == null) {
		                    ConversationManager.checkConversationErrorCode(context, errorCode, conversationId, true, users);
		                    return;
		                }
		                // The cache is filled first because mergeForwardMessage looks up the
		                // conversation item by id and returns false when it is missing.
		                ConversationManager.getInstance().updateConversationCache(new Conversation[]{conversation});
		                AppConfig2.this.mergeForwardMessage(context, conversation.getInfo().id, forwardItems, im);
		            }
		        });
        return true;
    }

    public boolean sendMeetingMessage(Context context, int contentType, long conversationId, RTXReplaceProtocol.MeetingInfo info) {
        RTXReplaceProtocol.WWMeetingMsg meetingMessage = buildMeetingMessage(info);
        if (meetingMessage == null) {
            return false;
        }
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return false;
        }
        // The meeting payload is serialized into the content bytes of a plain message whose type
        // is the caller's contentType.
        WwMessage.Message protoMessage = new WwMessage.Message();
        protoMessage.contentType = contentType;
        protoMessage.content = MessageNano.toByteArray(meetingMessage);
        Message message = Message.NewMessage();
        message.setInfo(protoMessage);
        sendMessage(context, conversationItem.getConversation(), message, null, new ISendMessageCallback() {
            public void onResult(int errorCode, Conversation conversation, Message message) {
                // Only success is acted on, by counting a resend event. Failures are not surfaced
                // to the caller.
                if (errorCode == 0) {
                    SS.reportEvent(79505324, "invite_resend", 1);
                }
            }

            public void onProgress(Message message, long sended, long total) {
            }
        });
        return true;
    }

    public boolean sendEmojiMessage(Context context, long conversationId, EmojiInfo emoji) {
        WwRichmessage.EmotionMessage emotionMessage = EmojiMessageBuilder.buildEmotionMessage(emoji);
        if (emotionMessage == null) {
            return false;
        }
        // Group 5 is counted as recommended. In group 3, a gif is counted both as gif and as
        // self-made.
        if (emoji.getGroup() == 5) {
            SS.reportEventWithGid(78502536, "sendamount_recommend_emoticon", 1, IAccount.get().getGid());
        } else if (emoji.getGroup() == 3) {
            if (emoji.isGif()) {
                SS.reportEventWithGid(78502536, "sendamount_gif_emoticon", 1, IAccount.get().getGid());
            }
            SS.reportEventWithGid(78502536, "sendamount_selfmade_emoticon", 1, IAccount.get().getGid());
        }
        return sendEmotionMessage(context, conversationId, emotionMessage, new ISendMessageCallback() {
            public void onProgress(Message message, long sended, long total) {
                Logger2.i(AppConfig2.TAG, new Object[]{"sendDynamicEmojiMessage onProgress now: ", Long.valueOf(sended), " total: ", Long.valueOf(total)});
            }

            public void onResult(int errorCode, Conversation conversation, Message message) {
                Logger2.d(AppConfig2.TAG, new Object[]{"sendDynamicEmojiMessage", Integer.valueOf(errorCode)});
            }
        });
    }

    public boolean deleteMessages(Context activity, final Conversation conversation, Collection<Message> messages, final ICommonResultCallback callback) {
        // Both checks return false before any service call, so the callback is not invoked on
        // these paths.
        if (conversation == null) {
            return false;
        }
        if (ResourceUtils.isEmpty(messages)) {
            return false;
        }
        Logger2.d(TAG, new Object[]{"deleteMessage size", Integer.valueOf(ResourceUtils.size(messages)), "messages", joinMessageIds(messages)});
        // The array is sized from the collection itself. The callback may be null.
        getConversationService().DeleteMsg(conversation, (Message[]) messages.toArray(new Message[ResourceUtils.size(messages)]), new ICommonResultCallback() {
            public void onResult(int errorCode) {
                Logger2.d(AppConfig2.TAG, new Object[]{"deleteMessage", "errorCode", Integer.valueOf(errorCode)});
                if (callback != null) {
                    callback.onResult(errorCode);
                }
            }
        });
        return true;
    }
}
