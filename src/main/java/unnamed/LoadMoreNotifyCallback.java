/*
 * Turns a page of notification messages into a NotificationPage for
 * MomentsNotificationListRepo.loadMoreData, moving the repository's paging anchor to the last
 * message of the reply.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.model.Message;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.Metadata;

@Metadata
public final class LoadMoreNotifyCallback implements IGetHistoryMessageCallback {

    final Function1 callback;

    LoadMoreNotifyCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(int errorCode, Message[] messages) {
        Logger2.debug("MomentsNotificationListRepo", "loadMoreData GetNotifyMsgFromTime()->onResult:", Integer.valueOf(errorCode), Integer.valueOf(CollectionUtil.size(messages)));
        // errorCode is only logged, so the callback runs on every result, with an empty page when
        // messages is null.
        ArrayList resultList = new ArrayList();
        if (messages != null) {
            for (Message message : messages) {
                MomentsNotificationListRepo.setLatestMessage(MomentsNotificationListRepo.INSTANCE, message);
                resultList.add(new MomentsNotificationListRepo.NotificationItem(message, 0, false));
            }
        }
        // hasMore is true for a full page of at least 20: 20 messages give true, while 19 or a
        // null array give false.
        this.callback.invoke(new MomentsNotificationListRepo.NotificationPage(resultList, (messages != null ? messages.length : 0) >= 20));
    }
}
