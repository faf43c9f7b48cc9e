package unnamed;

import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.moments.controller.MomentsMsgListFragment;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

/**
 * Singleton repository for the moments message list. Paging state lives in a static field, so
 * every caller shares one cursor.
 */
@Metadata
public final class MomentsMsgListRepo extends BaseRepository<Object, ArrayList<MomentsMsgListFragment.MsgItem>> {

    /**
     * Paging anchor for history queries. A null value means starting from the newest message.
     */
    private static Message latestMessage;

    public static final MomentsMsgListRepo INSTANCE = new MomentsMsgListRepo();

    private MomentsMsgListRepo() {
    }

    // Remembers the last message handed to a callback, used as the paging anchor.
    public static final void setLatestMessage(MomentsMsgListRepo repo, Message message) {
        latestMessage = message;
    }

    /**
     * Fetches up to 20 messages older than latestMessage. If the conversation is not found,
     * neither callback is ever invoked.
     */
    public void loadMoreData(Object param, Object extra, Function1<? super ArrayList<MomentsMsgListFragment.MsgItem>, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        ArrayList resultList = new ArrayList();
        ConversationItem conversationItemByRemoteId = IConversation._CC.get().getConversationItemByRemoteId(10086);
        if (conversationItemByRemoteId != null) {
            ConversationService.getService().GetHistoryMessage(conversationItemByRemoteId.getConversation(), latestMessage, 20, true, (IGetHistoryMessageCallback) new LoadMoreMsgCallback(conversationItemByRemoteId, resultList, callback));
        }
    }

    /**
     * Any non-Integer param throws on the cast. Type 2 asks for exactly the unread count instead
     * of a page of 20.
     */
    public void requestData(Object param, Function1<? super ArrayList<MomentsMsgListFragment.MsgItem>, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(param, "param");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        // Resets the cursor so a fresh request starts from the newest message, not where the last
        // paging stopped.
        latestMessage = null;
        int intValue = (Integer) param;
        ArrayList resultList = new ArrayList();
        ConversationItem conversationItemByRemoteId = IConversation._CC.get().getConversationItemByRemoteId(10086);
        if (conversationItemByRemoteId != null) {
            // An unread count of zero requests zero messages when param is 2.
            ConversationService.getService().GetHistoryMessage(conversationItemByRemoteId.getConversation(), latestMessage, intValue == 2 ? conversationItemByRemoteId.getUnreadCount() : 20, true, (IGetHistoryMessageCallback) new RequestMsgCallback(intValue, conversationItemByRemoteId, resultList, callback));
        }
    }
}
