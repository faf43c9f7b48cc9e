package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ICollectionGetMyFileListCallack;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.setting.api.ISetting;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressLint("NewApi")
public class AppConfig2 extends BaseMessageManager implements Handler.Callback, TPFEventListener {
 static String TAG;

 static {
  AppConfig2.TAG = "MessageManager";
 }
 private Message lastMessage;
 private MessageSorter.ItemComparator comparator;
 private HashSet<Long> readConversationIds;
 private Set<String> cardTags;
 private LongSparseArray<List<BaseMessageItem2>> conversationMessages;
 private LongSparseArray<ProgressInfo> progressMap;
 private Message pendingMessage;
 private long lastConversationId = Long.MIN_VALUE;
 private HashMap<MessageID, Object> pendingById;
 private Pair2<ConversationID, BaseMessageItem2> messageIndex;
 private LongSparseArray<Collection<Long>> idSetsByConversation = new LongSparseArray<>();
 private SparseArray<BaseMessageItem2> itemsByType = new SparseArray<>();

 public static class ProgressInfo
 {
  private long progress;
  private float ratio;
  private long total;
  private long size;

  public ProgressInfo(final long progress, final long total, final long size)
  {
   // These defaults are immediately overwritten by the arguments. ratio stays 0 until setRatio is
   // called.
   this.progress = 0L;
   this.total = 1L;
   this.ratio = 0.0f;
   this.size = 0L;
   this.progress = progress;
   this.total = total;
   this.size = size;
  }

  public void setRatio(final float ratio)
  {
   this.ratio = ratio;
  }

  public long getSize()
  {
   return this.size;
  }

  public long getProgress()
  {
   return this.progress;
  }

  public float getRatio()
  {
   return this.ratio;
  }

  public long getTotal()
  {
   return this.total;
  }

  public void setProgress(final long progress)
  {
   this.progress = progress;
  }

  public void setTotal(final long total)
  {
   this.total = total;
  }

  @Override
  public String toString()
  {
   return StringUtils.join(new Object[] { this.size, this.progress, this.total, this.ratio });
  }
 }

 public interface EmojiCallback
 {
  void onEmojiProgress(final String key, final int progress, final int total);

  void onEmojiLoaded(final EmojiInfo emojiInfo);
 }

 public boolean clearConversation(final Context context, final ConversationItem conversationItem, final ICommonResultCallback iCommonResultCallback)
 {
  if (conversationItem != null && conversationItem.getConversation() != null) {
   final long remoteId = conversationItem.getRemoteId();
   final LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
   key.remoteId = remoteId;
   key.type = conversationItem.getConversationType();
   key.fwId = conversationItem.getFwId();
   Logger2.d(AppConfig2.TAG, new Object[] { "clearConversationMessage", "conversationItem.getID", conversationItem.getConversationID(), });
   getConversationService().ClearConvMsgs(conversationItem.getConversation(), new ICommonResultCallback() {
    @Override
    public void onResult(final int errorCode) {
     Logger2.d(AppConfig2.TAG, new Object[] { "clearConversationMessage", "onResult", "errorCode1", errorCode, });
     // Runs after the clear returns, whatever its error code. Every file-collection entry under
     // this conversation key is looked up and deleted by local id.
     ICollectionFile.get().GetMyFileDataNextList2(key, 0, 0L, 32767, new ICollectionGetMyFileListCallack() {
      @Override
      public void onResult(final int n, final int n2, final long n3, final byte[] array) {
       WwCollection.WWCollectionItemList list = null;
       try {
        list = WwCollection.WWCollectionItemList.parseFrom(array);
       }
       catch (Throwable t) {
        Logger2.t(AppConfig2.TAG, new Object[] { "clearConversationMessage", "onResult", t });
       }
       if (list != null && !ResourceUtils.isEmptyArray(list.collectionItemList)) {
        final HashSet<Long> set = new HashSet<Long>();
        for (final WwCollection.WWCollectionItem wwCollectionItem : list.collectionItemList) {
         set.add(wwCollectionItem.localId);
        }
        Logger2.t(AppConfig2.TAG, new Object[] { "clearConversationMessage", "onResult", "localIdSet", set });
        ICollectionFile.get().DeleteMyFileCollection(ResourceUtils.toLongArray(set));
       }
       // The caller gets the error code of the message clear, not of the collection lookup. The
       // caller is still notified when parsing fails or the list is empty, but only once the
       // collection callback fires.
       if (iCommonResultCallback != null) {
        iCommonResultCallback.onResult(errorCode);
       }
      }
     }, 0x3FFFFFFF);
    }
   });
   // true means only that the clear was requested. The outcome arrives through the callback.
   return true;
  }
  Logger2.d(AppConfig2.TAG, new Object[] {"clearConversationMessage", "arg is null"});
  return false;
 }

 public boolean deleteMessageItem(final Context context, final ConversationItem conversationItem, final BaseMessageItem2 messageItem)
 {
  return this.deleteMessageItems(context, conversationItem, ResourceUtils.asList(messageItem), null);
 }

 public boolean deleteMessageItems(final Context context, final ConversationItem conversationItem, final Collection<BaseMessageItem2> collection, final ICommonResultCallback iCommonResultCallback)
 {
  if (conversationItem != null && !ResourceUtils.isEmpty(collection)) {
   // A set, so duplicate raw messages are deleted only once. Announcements are deleted per item,
   // before the message deletion is requested.
   final HashSet<Message> set = new HashSet<Message>();
   for (final BaseMessageItem2 messageItem : collection) {
    set.add(messageItem.getRawMessage());
    // getAnnouncementId is called only on AnnouncementMessageItem instances.
    if (messageItem instanceof AnnouncementMessageItem) {
     ISetting.get().doDeleteAnnouncement(messageItem.getAnnouncementId());
    }
   }
   this.deleteMessages(context, conversationItem.getConversation(), set, iCommonResultCallback);
   return true;
  }
  return false;
 }

 public BaseMessageItem2 getMessage(final long n, final long n2)
 {
  return this.findMessage(n, n2, BaseMessageItem2.DEFAULT_MESSAGE_SUB_ID);
 }

 public void clearOtherMessages(final long n, final long n2)
 {
  final List<BaseMessageItem2> list = this.conversationMessages.get(n);
  final List<BaseMessageItem2> list2 = this.conversationMessages.get(n2);
  // Keeps only the lists for n and n2. Every other cached conversation is dropped. n equal to n2
  // keeps one list.
  this.conversationMessages.clear();
  if (list != null) {
   this.conversationMessages.put(n, list);
  }
  if (list2 != null) {
   this.conversationMessages.put(n2, list2);
  }
  Logger2.d(AppConfig2.TAG, new Object[] { "clearOtherMessageList conversationId: ", n, n2 });
 }

 public boolean removeMessageById(final long n, final long n2)
 {
  // The id passed here is a local id, with the remote id and sub id zero.
  return this.deleteMessageById(n, new MessageID(0L, n2, 0));
 }

 public boolean removeMessageByRemoteId(final long n, final long n2)
 {
  // Matches by remote id only.
  return this.deleteMessageById(n, new MessageID(n2, 0));
 }

 public void addTopicMessage(final long n, final long n2)
 {
  // The id set is created on first use per conversation. A set ignores duplicate ids.
  Collection<Long> set = this.idSetsByConversation.get(n);
  if (set == null) {
   set = new HashSet<Long>();
   this.idSetsByConversation.put(n, set);
  }
  set.add(n2);
  EventBusHelper.getInstance().publish("topic_message_list_update", 118, 0, 0, null);
 }

 public BaseMessageItem2 findMessageById(final MessageID messageID)
 {
  if (messageID != null) {
   return this.findMessage(messageID.getConversationLocalId(), messageID.getLocalId(), messageID.getSubId());
  }
  return null;
 }

 public void removeMessages(final long n, final Collection<Long> collection)
 {
  Logger2.d(AppConfig2.TAG, new Object[] {"clearMessage", n, collection});
  if (ResourceUtils.isEmpty(collection)) {
   return;
  }
  final Long value = n;
  final List<BaseMessageItem2> list = this.conversationMessages.get(Long.valueOf(value));
  // A missing or empty list returns without publishing. Otherwise the update event is published
  // even when no id matched.
  if (ResourceUtils.isEmpty(list)) {
   return;
  }
  final Iterator<BaseMessageItem2> iterator = list.iterator();
  while (iterator.hasNext()) {
   // Items whose id is in the collection are removed from the cached list in place, through the
   // iterator.
   if (collection.contains(iterator.next().getId())) {
    iterator.remove();
   }
  }
  ResourceUtils.getEventBus().publish("topic_message_list_update", 100, 0, 0, Long.valueOf(n));
 }

 public boolean sendReceiptMessage(final Conversation conversation, final Message message, final boolean b)
 {
  if (conversation == null || message == null || message.getInfo() == null) {
   return false;
  }
  final Message newMessage = Message.NewMessage();
  final WwMessage.Message info = new WwMessage.Message();
  // seq and remoteId are zeroed so the copy goes out as a new message with the original content.
  info.seq = 0L;
  info.remoteId = 0L;
  info.contentType = message.getInfo().contentType;
  info.content = message.getInfo().content;
  info.extraContent = message.getInfo().extraContent;
  int flag = message.getInfo().flag;
  if (b) {
   // Bit 0x4000 is added only when b is set. Bit 0x2 is always set on top of the original flags.
   flag |= 0x4000;
  }
  info.flag = flag | 0x2;
  newMessage.setInfo(info);
  sendMessage(null, conversation, newMessage, null, new ISendMessageCallback() {
   @Override
   public void onProgress(final Message message, final long n, final long n2) {
   }

   @Override
   public void onResult(final int n, final Conversation conversation, final Message message) {
    Logger2.d(AppConfig2.TAG, new Object[] { "sendMessageWithReceiption", "onResult", n, "conversationId", ConversationItem.getConvsationId(conversation), "lastMessageId", BaseMessageItem2.getLocalMessageId(conversation.getInfo().lastMessage), BaseMessageItem2.getMessageRemoteId(conversation.getInfo().lastMessage), "newMessageId", BaseMessageItem2.getMessageIdText(message), BaseMessageItem2.getMessageRemoteId(message) });
   }
  });
  return true;
 }

 public boolean updateMessages(final Conversation conversation, final Message[] array)
 {
  if (array == null || array.length < 1) {
   Logger2.t(AppConfig2.TAG, new Object[] {"updateCache", "messages is null"});
   return false;
  }
  final long currentTimeMillis = System.currentTimeMillis();
  boolean b;
  // With a single message, b is passed to each update and no re-sort happens. With several, the
  // list is sorted once after all updates.
  if (array.length < 2) {
   b = true;
  }
  else {
   b = false;
  }
  for (int length = array.length, i = 0; i < length; ++i) {
   final Message message = array[i];
   // Only content type 1038 messages are updated. The list update event is published even when
   // none matched.
   if (BaseMessageItem2.isContentType1038(message)) {
    this.updateCachedMessage(conversation, message, b);
   }
  }
  if (!b) {
   final long convsationId = ConversationItem.getConvsationId(conversation);
   final List<BaseMessageItem2> list = this.conversationMessages.get(convsationId);
   if (list != null) {
    Collections.sort(list, comparator);
   }
  }
  ResourceUtils.getEventBus().publish("topic_message_list_update", 100, 0, 0, Long.valueOf(ConversationItem.getConvsationId(conversation)));
  return true;
 }

 public void clearCache()
 {
  if (this.conversationMessages != null) {
   this.conversationMessages.clear();
  }
  this.lastMessage = null;
  this.pendingMessage = null;
  // Resets the current conversation to 0 and the current pair to nulls, along with the
  // per-conversation caches.
  ConversationManager.getInstance().setCurrentConversationId(0L);
  this.setConversationMessage((ConversationID)null, (BaseMessageItem2)null);
  MessageListToolPanelHelper.instance.getCache().clear();
  this.idSetsByConversation.clear();
  this.itemsByType.clear();
 }

 public void addCardTag(final byte[] array)
 {
  if (ResourceUtils.isEmptyBytes(array)) {
   return;
  }
  if (this.cardTags == null) {
   this.cardTags = new HashSet<String>();
  }
  // The set keeps each tag once until reportCardTags clears it.
  this.cardTags.add(ByteUtil.bytesToString(array));
 }

 public void logUnsupportedMessages()
 {
  if (!ResourceUtils.isEmptyMap(this.pendingById)) {
   try {
    Logger2.d(AppConfig2.TAG, new Object[] {"debugUnsupportedMessages", this.pendingById});
   }
   catch (Throwable t) {
    Logger2.t(AppConfig2.TAG, new Object[] {"debugUnsupportedMessages t", t});
   }
   // Cleared even when logging throws, so each entry is logged at most once.
   this.pendingById.clear();
  }
 }

 public final Pair2<ConversationID, BaseMessageItem2> getCurrentPair()
 {
  // Created lazily, so callers never get null, though both halves may be null.
  Pair2<ConversationID, BaseMessageItem2> messageIndex = this.messageIndex;
  if (this.messageIndex == null) {
   messageIndex = new Pair2<ConversationID, BaseMessageItem2>(null, null);
   this.messageIndex = messageIndex;
  }
  return messageIndex;
 }

 public void reportCardTags()
 {
  if (ResourceUtils.isEmpty(this.cardTags)) {
   return;
  }
  // Empty tags are skipped. Every non-empty tag is reported once, and then the whole set is
  // cleared.
  for (final String s : this.cardTags) {
   if (!TextUtils.isEmpty((CharSequence)s)) {
    final CardTagReport cardTagReport = new CardTagReport();
    cardTagReport.setTag(s);
    cardTagReport.setCorpId(((IAccount)MK.service(IAccount.class)).getCorpId());
    cardTagReport.setGid(((IAccount)MK.service(IAccount.class)).getGid());
    cardTagReport.report();
   }
  }
  Logger2.d(AppConfig2.TAG, new Object[] {"reportCardTag count", ResourceUtils.sizeOf(this.cardTags)});
  this.cardTags.clear();
 }

 public boolean deleteMessage(final Context context, final Conversation conversation, final Message message, final ICommonResultCallback iCommonResultCallback)
 {
  return this.deleteMessages(context, conversation, ResourceUtils.asList(message), iCommonResultCallback);
 }

 public BaseMessageItem2 findMessage(final long n, final long n2, final int n3)
 {
  return this.lookupMessage(n, 0L, n2, n3);
 }

 public boolean forwardMessage(final Activity activity, final User[] array, final List<BaseMessageItem2> list, final SendExtraInfo sendExtraInfo)
 {
  // Null users or an empty list fail at once. Otherwise true means only that conversation creation
  // started.
  if (array == null || ResourceUtils.isEmpty(list)) {
   return false;
  }
  ConversationManager.createConversation(array, new ICommonConversationOperateCallback() {
   @Override
   public void onResult(final int n, final Conversation conversation, final String s) {
    boolean b = false;
    Logger2.d(AppConfig2.TAG, new Object[] { "forwardMessage", n, "member count", ConversationItem.getMemberCount(conversation), "errMsg", s });
    // Codes 0 and 6 both count as success. Any other code, or a conversation without info, goes to
    // the error handler and nothing is forwarded.
    if ((n != 0 && n != 6) || conversation == null || conversation.getInfo() == null) {
     ConversationManager.checkConversationErrorCode(activity, n, s, true, array);
     return;
    }
    ConversationManager.getInstance().updateConversationCache(new Conversation[] {conversation});
    // sendExtraInfo must be non-null, because it is dereferenced here in the callback, after the
    // method has already returned true.
    final WwRichmessage.RichMessage richMessage = sendExtraInfo.getRichMessage();
    final SendExtraInfo info = new SendExtraInfo(richMessage);
    if (sendExtraInfo.getRichMessage() != null) {
     b = true;
    }
    info.setHasRichMessage(b);
    info.setStatistic(null);
    for (final BaseMessageItem2 messageItem : list) {
     AppConfig2.forwardMessage2(activity, conversation.getInfo().id, messageItem, -1L, info, null);
    }
    // The textual message is sent after all forwarded items, even when richMessage is null.
    AppConfig2.sendTextualMessage(null, conversation.getInfo().id, richMessage, info, null);
   }
  });
  return true;
 }

 public boolean hasPendingItems(final List<BaseMessageItem2> list)
 {
  if (!ResourceUtils.isEmpty(list)) {
   for (final BaseMessageItem2 messageItem : list) {
    if (messageItem != null && messageItem.isPending()) {
     return true;
    }
   }
  }
  return false;
 }

 // Collects file entries from the given message onwards
 public List<FileTransferParams> getFileItems(final long n, final long n2, final int n3)
 {
  // Returns null when the conversation has no cached list, but an empty list when the start item
  // (id n2, sub id n3) is not in it.
  final List<BaseMessageItem2> list = this.conversationMessages.get(n);
  if (list == null || list.size() == 0) {
   return null;
  }
  final ArrayList<FileTransferParams> list2 = new ArrayList<FileTransferParams>();
  boolean b = false;
  boolean b2 = false;
  for (final BaseMessageItem2 messageItem : list) {
   if (messageItem == null) {
    continue;
   }
   // b latches true at the start item and stays true. b2 is true only on the iteration that
   // matched the start, because it is reset to false after each add.
   if (!b) {
    boolean b3;
    if (messageItem.getId() == n2 && messageItem.getSubId() == n3) {
     b3 = true;
    }
    else {
     b3 = false;
    }
    if (b3) {
     b2 = true;
    }
    b = b3;
   }
   // Items before the start are skipped. The start item is always taken. After it, only view type
   // 9 items that are continuous files are taken; others are skipped without ending the scan, so
   // matches need not be adjacent.
   if (!b2 && (!b || messageItem.getViewType() != 9 || !messageItem.isContinuousFile())) {
    continue;
   }
   String content;
   if (messageItem.getContent() == null) {
    content = "";
   }
   else {
    content = messageItem.getContent().toString();
   }
   list2.add(new FileTransferParams(messageItem.getFileId(), content, messageItem.getFileSize(), messageItem.getEffectiveFileSize(), messageItem.getAuthInfo2(), messageItem.getConversationId(), messageItem.getId(), messageItem.getSubId(), messageItem.getContentType(), messageItem.getFileKey(), messageItem.getRandomKey(), messageItem.getSessionId(), messageItem.getMd5()));
   // If the start item itself is not a continuous file, the result is just that one item.
   if (b2 && !messageItem.isContinuousFile()) {
    break;
   }
   b2 = false;
  }
  return list2;
 }

 @Override
 public boolean handleMessage(final android.os.Message message)
 {
  if (message.what != 100) {
   return false;
  }
  Context context = null;
  // context stays null when obj is not a WeakReference or its referent was collected. The flush is
  // still called with null.
  if (message.obj instanceof WeakReference) {
   context = (Context) ((WeakReference) ResourceUtils.cast(message.obj)).get();
  }
  this.flushPendingMessages(context);
  return true;
 }

 public boolean hasMessageList(final long n)
 {
  return this.conversationMessages.get(n) != null;
 }

 public void ensureMessageList(final long n)
 {
  // Creates the list only once, so repeated calls keep the existing items.
  if (this.conversationMessages.get(n) == null) {
   this.conversationMessages.put(n, new ArrayList<BaseMessageItem2>());
  }
 }

 public boolean isReadConversation(final long n)
 {
  return this.readConversationIds.contains(n);
 }

 public void markConversationRead(final long n)
 {
  this.readConversationIds.add(n);
 }

 public List<BaseMessageItem2> getMessageList(final long n)
 {
  // Missing conversations yield a fresh empty list that is not stored. Otherwise a read-only view
  // of the live list is returned, and it reflects later changes.
  final List<BaseMessageItem2> list = this.conversationMessages.get(n);
  if (list == null) {
   return new ArrayList<BaseMessageItem2>();
  }
  return Collections.unmodifiableList(list);
 }

 public boolean hasMessages(final long n)
 {
  return this.getMessageCount(n) > 0;
 }

 public int getMessageCount(final long n)
 {
  return ResourceUtils.sizeOf(this.getMessageList(n));
 }

 public List<MessageFileItem> getVisibleMessages(final long n)
 {
  List<BaseMessageItem2> list = this.conversationMessages.get(n);
  if (list == null) {
   list = new ArrayList<BaseMessageItem2>();
  }
  final List list2 = new ArrayList<>();
  for (final BaseMessageItem2 messageItem : list) {
   if (messageItem == null) {
    continue;
   }
   // File and media items are kept as they are. Multiple-message items are flattened into their
   // sub items. Everything else is left out.
   if (messageItem.isFileMessage() || messageItem.isMediaMessage()) {
    list2.add(messageItem);
   }
   else {
    if (!(messageItem instanceof MultipleMessageItem)) {
     continue;
    }
    list2.addAll(((MultipleMessageItem)messageItem).getSubItemsWithStatus());
   }
  }
  return Collections.unmodifiableList(list2);
 }

 public float getProgressRatio(final long n)
 {
  final ProgressInfo progressInfo = this.progressMap.get(n);
  if (progressInfo == null || 0.0f == progressInfo.getTotal()) {
   return 0.0f;
  }
  // total is compared with 0 only to avoid dividing by zero. The result is the absolute value
  // capped at 1: progress 150 of total 100 gives 1.0, and -50 of 100 gives 0.5.
  float ratio = Math.abs(progressInfo.getProgress() * 1.0f / progressInfo.getTotal());
  if (ratio > 1.0f) {
   ratio = 1.0f;
  }
  return ratio;
 }

 public void clearMessageList(final long n)
 {
  this.conversationMessages.remove(n);
  final ConversationItem conversationItem = ConversationManager.getInstance().getConversationItem(n);
  final ConversationID conversationID = ConversationID.fromMessage(this.lastMessage);
  // lastMessage is dropped only when it belongs to the conversation being cleared.
  if (conversationItem != null && conversationID.equals(conversationItem.getConversationID())) {
   Logger2.d(AppConfig2.TAG, new Object[] {"clearMessageList convID", conversationID});
   this.lastMessage = null;
  }
  Logger2.d(AppConfig2.TAG, new Object[] {"clearMessageList conversationId: ", n});
 }

 public void notifyReceiptSent(final long n)
 {
  // Publishes only for a strictly larger n than any seen before. The start value Long.MIN_VALUE
  // lets any other first value through, and clearCache does not reset it.
  if (n > this.lastConversationId) {
   Logger2.d(AppConfig2.TAG, new Object[] { "notifyMessageSendWithReceiptionEntry" });
   this.lastConversationId = n;
   ResourceUtils.getEventBus().publish("topic_message_list_update", 112, 0, 0, null);
  }
 }

 public void markMsgRead(final long n, final long n2, final int n3)
 {
  // Every lookup step that fails logs and returns without calling the service.
  final BaseMessageItem2 message = this.findMessage(n, n2, n3);
  if (message == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markMsgRead MessageItem is null ", n, n2, n3 });
   return;
  }
  final Message rawMessage = message.getRawMessage();
  if (rawMessage == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markMsgRead message is null ", n, n2, n3 });
   return;
  }
  final ConversationItem conversationItem = ConversationManager.getInstance().getConversationItem(n);
  if (conversationItem == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markMsgRead conversationItem is null ", n, n2, n3 });
   return;
  }
  final Conversation conversation = conversationItem.getConversation();
  if (conversation == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markMsgRead conversation is null ", n, n2, n3 });
   return;
  }
  Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().MarkMessageHandled(conversation, new Message[] {rawMessage});
  Logger2.d(AppConfig2.TAG, new Object[] { "markMsgRead conversationId: ", n, " messageId: ", n2, " messageSubId: ", n3 });
 }

 public void markRead(final long n)
 {
  final ConversationItem conversationItem = ConversationManager.getInstance().getConversationItem(n);
  // Nothing is sent when there is no unread count. The local count is cleared before the service
  // call.
  if (conversationItem != null && conversationItem.getUnreadCount() > 0) {
   Logger2.d(AppConfig2.TAG, new Object[] { "markRead", n, conversationItem.getUnreadCount(), conversationItem.getAtMeCount(), conversationItem.getReceiptCount(), conversationItem.getIncentiveHongbaoCount(), conversationItem.getStarContactsUnreadCount(), conversationItem.getItilHongbaoCount() });
   conversationItem.clearUnread();
   getConversationService().MarkReaded(conversationItem.getConversation());
  }
 }

 public void markVoiceMsgRead(final long n, final long n2, final int n3)
 {
  final BaseMessageItem2 message = this.findMessage(n, n2, n3);
  if (message == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markVoiceMsgRead MessageItem is null ", n, n2, n3 });
   return;
  }
  final Message rawMessage = message.getRawMessage();
  if (rawMessage == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markVoiceMsgRead message is null ", n, n2, n3 });
   return;
  }
  final ConversationItem conversationItem = ConversationManager.getInstance().getConversationItem(n);
  if (conversationItem == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markVoiceMsgRead conversationItem is null ", n, n2, n3 });
   return;
  }
  final Conversation conversation = conversationItem.getConversation();
  if (conversation == null) {
   Logger2.t(AppConfig2.TAG, new Object[] { "markVoiceMsgRead conversation is null ", n, n2, n3 });
   return;
  }
  Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().MarkMessageHandled(conversation, new Message[] {rawMessage});
  Logger2.d(AppConfig2.TAG, new Object[] { "markVoiceMsgRead conversationId: ", n, " messageId: ", n2, " messageSubId: ", n3 });
 }
}
