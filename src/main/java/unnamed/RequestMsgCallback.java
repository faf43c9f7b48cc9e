/*
 * Handles the reply to MomentsMsgListRepo's first history request, doing the same work as
 * LoadMoreMsgCallback. Each message becomes the new paging anchor, and the ones whose content
 * parses as a push message become list items. The conversation is then marked read and the list
 * goes to the callback.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.moments.controller.MomentsMsgListFragment;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
final class RequestMsgCallback implements IGetHistoryMessageCallback {

    final Function1 callback;

    final ConversationItem conversationItem;

    final ArrayList resultList;

    final int requestType;

    RequestMsgCallback(int requestType, ConversationItem conversationItem, ArrayList resultList, Function1 callback) {
        this.requestType = requestType;
        this.conversationItem = conversationItem;
        this.resultList = resultList;
        this.callback = callback;
    }

    @Override
    public final void onResult(int errorCode, Message[] messages) {
        Logger2.debug("MomentsListMsgRepo", " GetHistoryMessage", "errorCode ", Integer.valueOf(errorCode), "message size ", Integer.valueOf(CollectionUtil.size(messages)));
        if (messages != null) {
            for (Message message : messages) {
                // The anchor ends as the last array element, whether or not its content parsed.
                MomentsMsgListRepo.setLatestMessage(MomentsMsgListRepo.INSTANCE, message);
                Intrinsics.checkExpressionValueIsNotNull(message, "it");
                Wxtimeline.SnsPushMsg pushMsg = LoadMoreMsgCallback.parse(message.getInfo().content);
                if (pushMsg != null) {
                    // The second argument is true only when errorCode is 16. Messages that do not
                    // parse are skipped.
                    this.resultList.add(new MomentsMsgListFragment.MsgItem(pushMsg, errorCode == 16));
                }
            }
            ConversationService.getService().MarkReaded(this.conversationItem.getConversation());
        }
        // Called even when messages is null, with an empty list and without marking the
        // conversation read.
        this.callback.invoke(this.resultList);
    }
}
