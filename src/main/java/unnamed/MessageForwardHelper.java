/*
 * Keeps one process-wide set of messages waiting to be forwarded, with a summary, and drives the
 * forward flow around it. startForwardSelect appends the items and opens the contact selector.
 * handleForwardSelectResult later reads the selection from the returned intent and forwards a copy
 * of the stored items. sendToConversations maps each target conversation to the stored messages
 * and hands them to AppConfig2.sendMessages. The stored list is replaced or appended to by the
 * setters and read only as copies. reset clears nothing at once; it posts delayed main-thread
 * messages that empty the list and summary after 500 ms and clear the checked flag after 2000 ms.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.SendExtraInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own Handler.Callback, so the delayed clear and reset messages arrive in
 * handleMessage.
 */
public class MessageForwardHelper implements Handler.Callback
{
    private Handler mHandler;
    /**
     * Pending items in the order they were added; duplicates are kept, and addForwardMessage can
     * add nulls, which getForwardMessageList skips.
     */
    private List<BaseMessageItem2> mForwardMessageItemList;
    private CharSequence mSummary;
    /**
     * Set to true when a send starts, and set back to false only by message 100, which reset
     * posts.
     */
    private boolean mHasChecked;

    /**
     * Returns null unless the info has a positive content type and a file message. Otherwise it
     * builds a message with the sender, conversation and content type, stores the file message's
     * serialized bytes as content and lets BaseMessageItem2 build the item. A MessageForwardItem
     * always yields null here, because its getFileMessage returns null.
     */
    public static BaseMessageItem2 wrapMessageItem(final MediaInfo mediaInfo) {
        BaseMessageItem2 baseMessageItem2 = null;
        if (mediaInfo != null && mediaInfo.getContentType() > 0 && mediaInfo.getFileMessage() != null) {
            final WwMessage.Message message = new WwMessage.Message();
            message.sender = mediaInfo.getSenderId();
            message.conversationId = mediaInfo.getConversationId();
            message.contentType = mediaInfo.getContentType();
            message.content = MessageNano.toByteArray(mediaInfo.getFileMessage());
            baseMessageItem2 = BaseMessageItem2.createFromPbMessage(null, message);
        }
        return baseMessageItem2;
    }

    /**
     * A null or empty collection only shows a toast and stores nothing. Otherwise the items are
     * appended to whatever is already pending, so a later forward also carries earlier items
     * unless reset or setSingleForwardMessage ran in between. For more than one item the
     * selector's summary is generated; for exactly one it is the first item's resource-key value,
     * or empty text if that key is null.
     */
    public static void startForwardSelect(final Activity activity, final int selectRequestCode, final Collection<BaseMessageItem2> array, final ResourceKey resourceKey) {
        if (ResourceUtils.isEmpty(array)) {
            ToastUtil.showToast(2131832092);
            return;
        }
        getInstance().addForwardMessage(array);
        CharSequence charSequence = "";
        if (ResourceUtils.size(array) > 1) {
            charSequence = BaseMessageItem2.generateForwardMessageSummaryForMulti(ResourceUtils.toList(array), false);
        } else {
            final ResourceKey resourceKey2 = ResourceUtils.getFirst(array).getResourceKey();
            if (resourceKey2 != null) {
                charSequence = resourceKey2.mValue;
            }
        }
        final String summary = StringUtils.toStringSafe(charSequence);
        final Intent obtainSelectForMsgForward = ISelectFactory.get().obtainSelectForMsgForward(activity, 1, 0L, 0L, "", "", summary, new Intent(), 0);
        ResourceKey resourceKey3;
        // A missing key is replaced by an empty ResourceKey, so the extra is always present.
        if (resourceKey == null) {
            resourceKey3 = new ResourceKey();
        } else {
            resourceKey3 = resourceKey;
        }
        obtainSelectForMsgForward.putExtra("select_extra_key_forward_summary", (Parcelable)resourceKey3);
        ResourceUtils.startActivityForResult(activity, selectRequestCode, obtainSelectForMsgForward);
    }

    private MessageForwardHelper() {
        this.mForwardMessageItemList = new ArrayList<BaseMessageItem2>();
        // Bound to the main looper, so handleMessage runs on the main thread whichever thread
        // calls reset.
        this.mHandler = new Handler(Looper.getMainLooper(), (Handler.Callback)this);
    }

    public static MessageForwardHelper getInstance() {
        // Created when InstanceHolder is first loaded, which the JVM does once under its
        // class-initialization lock.
        return InstanceHolder.instance;
    }

    // message 101 clears the pending forward items and summary
    private void scheduleClear() {
        // Removing the pending message first means repeated calls restart the 500 ms wait instead
        // of queueing several clears.
        this.mHandler.removeMessages(101);
        this.mHandler.sendEmptyMessageDelayed(101, 500L);
    }

    // message 100 resets the checked flag
    private void scheduleCheckReset() {
        // Same restart rule as the clear, with a 2000 ms wait.
        this.mHandler.removeMessages(100);
        this.mHandler.sendEmptyMessageDelayed(100, 2000L);
    }

    /**
     * Returns false without forwarding for a null intent or one with no selection result. Op type
     * 0 (the default when the extra is missing) and -1 forward with forwardMessage; any other
     * value uses forwardSelectedMessages. The stored items stay in place afterwards, and only the
     * delayed clear that reset schedules empties them.
     */
    public static boolean handleForwardSelectResult(final Activity activity, final Intent intent) {
        if (intent == null) {
            return false;
        }
        if (ISelectFactory.get().getSelectedResultFromIntent(intent) == null) {
            return false;
        }
        final int intExtra = intent.getIntExtra("select_extra_key_forward_op_type", 0);
        boolean b;
        if (intExtra == 0 || intExtra == -1) {
            b = AppConfig2.forwardMessage(activity, intent, getInstance().getForwardMessageItemList(), false, -1);
        }
        else {
            b = AppConfig2.forwardSelectedMessages(activity, intent, getInstance().getForwardMessageItemList(), false);
        }
        if (b) {
            ToastUtil.showToast(2131828132);
        }
        return b;
    }

    public void sendToConversations(final Context context, final Collection<User> collection, final Collection<Conversation> collection2, final boolean mIsPreAccount, final MessageOperationResult.SendCallback sendCallback) {
        // Only a null conversation collection with no users ends early, reporting 0 with an empty
        // result; an empty but non-null conversation collection goes on with whatever the users
        // add.
        if (collection2 == null && ResourceUtils.isEmpty(collection)) {
            if (sendCallback != null) {
                sendCallback.onResult(0, new MessageOperationResult.SendResult());
            }
            return;
        }
        final Map<ConversationID, Pair2<Conversation, List<Message>>> map = new HashMap<ConversationID, Pair2<Conversation, List<Message>>>();
        if (collection2 != null) {
            for (final Conversation conversation : collection2) {
                // Each target gets its own fresh message list, and conversations with equal
                // ConversationID keys collapse to the last one.
                map.put(new ConversationID(conversation), new Pair2<Conversation, List<Message>>(conversation, this.getForwardMessageList()));
            }
        }
        if (!ResourceUtils.isEmpty(collection)) {
            // All users share one temporary conversation whose create time is in whole seconds;
            // for example, 12,345 ms becomes 12 s.
            final Conversation temp = Conversation.getTemp();
            final WwConversation.Conversation info = new WwConversation.Conversation();
            info.createTime = System.currentTimeMillis() / 1000L;
            temp.setInfo(info);
            if (temp.getInfo() != null) {
                map.put(new ConversationID(temp), new Pair2<Conversation, List<Message>>(temp, this.getForwardMessageList()));
            }
        }
        // Set before sending, whatever the outcome of the send.
        this.mHasChecked = true;
        Logger2.debug("MessageForwardHelper", "check map size", map.size(), "getForwardMessageList size", ResourceUtils.size(this.getForwardMessageList()));
        final SendExtraInfo mPreAccount = new SendExtraInfo();
        mPreAccount.setPreAccount(mIsPreAccount);
        AppConfig2.sendMessages(context, collection, map, mPreAccount, sendCallback);
    }

    public void setForwardFromSelection(final CollectionEntity collectionEntity) {
        if (collectionEntity == null) {
            return;
        }
        // The entity's data must be a BaseMessageItem2, or the cast throws; it replaces the
        // pending list rather than extending it.
        this.setSingleForwardMessage((BaseMessageItem2) collectionEntity.getData());
    }

    public void setSummary(final CharSequence charSequence) {
        this.mSummary = StringUtils.emptyIfNull(charSequence);
    }

    /**
     * A null item is ignored and leaves the current list as it was; otherwise the list ends up
     * holding exactly this item.
     */
    public void setSingleForwardMessage(final BaseMessageItem2 baseMessageItem2) {
        if (baseMessageItem2 == null) {
            return;
        }
        this.mForwardMessageItemList.clear();
        this.mForwardMessageItemList.add(baseMessageItem2);
    }

    /**
     * Appends without removing duplicates; a null collection is ignored.
     */
    public void addForwardMessage(final Collection<BaseMessageItem2> collection) {
        if (collection == null) {
            return;
        }
        this.mForwardMessageItemList.addAll(collection);
    }

    public boolean hasChecked() {
        return this.mHasChecked;
    }

    public CharSequence getSummary() {
        return StringUtils.emptyIfNull(this.mSummary);
    }

    /**
     * Returns a copy, so callers can't change the pending list, and a later clear does not empty
     * lists already handed out.
     */
    public List<BaseMessageItem2> getForwardMessageItemList() {
        return new ArrayList<BaseMessageItem2>(this.mForwardMessageItemList);
    }

    /**
     * Unwraps each non-null item to its Message in list order and builds a new list on every call.
     */
    public List<Message> getForwardMessageList() {
        final ArrayList<Message> list = new ArrayList<Message>();
        for (final BaseMessageItem2 baseMessageItem2 : this.mForwardMessageItemList) {
            if (baseMessageItem2 != null) {
                list.add(baseMessageItem2.getMessage());
            }
        }
        return list;
    }

    @Override
    public boolean handleMessage(final android.os.Message message) {
        // Returns true only for the two codes it handles and leaves any other code to the Handler.
        switch (message.what) {
            case 101: {
                this.mForwardMessageItemList.clear();
                this.mSummary = "";
                return true;
            }
            case 100: {
                this.mHasChecked = false;
                Logger2.debug("MessageForwardHelper", "mHasChecked", this.mHasChecked);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Items and summary stay readable for 500 ms, and hasChecked stays true for 2000 ms, after
     * this call; items added by startForwardSelect within that 500 ms are cleared too when message
     * 101 fires.
     */
    public void reset() {
        Logger2.debug("MessageForwardHelper", "reset");
        this.scheduleClear();
        this.scheduleCheckReset();
    }

    /**
     * A holder class, so the helper is built on the first getInstance call rather than when
     * MessageForwardHelper loads.
     */
    private static class InstanceHolder
    {
        private static MessageForwardHelper instance;

        static {
            InstanceHolder.instance = new MessageForwardHelper();
        }
    }
}
