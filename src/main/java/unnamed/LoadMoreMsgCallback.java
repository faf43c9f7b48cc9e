/*
 * Handles the reply to a follow-up page of moments-message history. For each message it moves the
 * repository's paging anchor, and it turns each message whose content parses as a push message
 * into a list item. It then marks the conversation read and hands the list to the caller.
 * RequestMsgCallback reuses parse and does the same work for the first page.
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
final class LoadMoreMsgCallback implements IGetHistoryMessageCallback {

    final Function1 callback;

    final ConversationItem conversationItem;

    /**
     * Created empty by the repository for this one page, filled here, then passed to callback as
     * it is.
     */
    final ArrayList resultList;

    LoadMoreMsgCallback(ConversationItem conversationItem, ArrayList resultList, Function1 callback) {
        this.conversationItem = conversationItem;
        this.resultList = resultList;
        this.callback = callback;
    }

    /** The push message in a moments message's content, null when the content is not one. */
    static Wxtimeline.SnsPushMsg parse(byte[] content) {
        try {
            return Wxtimeline.SnsPushMsg.parseFrom(content);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    @Override
    public final void onResult(int errorCode, Message[] messages) {
        Logger2.debug("MomentsListMsgRepo", " loadMoreData GetHistoryMessage", "errorCode ", Integer.valueOf(errorCode), "message size ", Integer.valueOf(CollectionUtil.size(messages)));
        if (messages != null) {
            for (Message message : messages) {
                // Set for every message, including ones whose content does not parse, so after the
                // loop the anchor is the array's last element.
                MomentsMsgListRepo.setLatestMessage(MomentsMsgListRepo.INSTANCE, message);
                Intrinsics.checkExpressionValueIsNotNull(message, "it");
                Wxtimeline.SnsPushMsg pushMsg = parse(message.getInfo().content);
                if (pushMsg != null) {
                    // Messages that fail to parse are dropped. The second argument is true only
                    // when errorCode is 16.
                    this.resultList.add(new MomentsMsgListFragment.MsgItem(pushMsg, errorCode == 16));
                }
            }
            // Runs only when messages is non-null. With a null array nothing is marked read, and
            // the callback still gets the empty list.
            ConversationService.getService().MarkReaded(this.conversationItem.getConversation());
        }
        this.callback.invoke(this.resultList);
    }
}
