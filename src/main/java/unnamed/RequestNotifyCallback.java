/*
 * Builds the first NotificationPage for MomentsNotificationListRepo.requestData and moves its
 * anchor to the last message of the reply.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.model.Message;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.Metadata;

@Metadata
public final class RequestNotifyCallback implements IGetHistoryMessageCallback {

    final Function1 callback;

    RequestNotifyCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(int errorCode, Message[] messages) {
        boolean hasMore = false;
        Logger2.debug("MomentsNotificationListRepo", "requestData GetNotifyMsgFromTime()->onResult:", Integer.valueOf(errorCode), Integer.valueOf(CollectionUtil.size(messages)));
        ArrayList resultList = new ArrayList();
        // Unlike LoadMoreNotifyCallback, a nonzero errorCode ends here without calling back, so
        // the caller gets no page.
        if (errorCode == 0) {
            if (messages != null) {
                for (Message message : messages) {
                    MomentsNotificationListRepo.setLatestMessage(MomentsNotificationListRepo.INSTANCE, message);
                    resultList.add(new MomentsNotificationListRepo.NotificationItem(message, 0, false));
                }
            }
            // hasMore is true only when at least 20 messages came back: 25 give true, while 0 or a
            // null array give false.
            this.callback.invoke(new MomentsNotificationListRepo.NotificationPage(resultList, (messages != null ? messages.length : 0) >= 20 ? true : hasMore));
        }
    }
}
