/*
 * Pages through moments notification messages fetched with WxTimelineService.GetNotifyMsgFromMsgid
 * and wraps them as NotificationPage values. requestData clears the static anchor latestMessage
 * and starts from remote id 0. loadMoreData continues from the anchor's remote id, which
 * RequestNotifyCallback and LoadMoreNotifyCallback set to the last message of each reply.
 * NotificationItem and NotificationPage are value holders with field-by-field equality, so two
 * pages built from equal lists with the same hasMore compare equal.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class MomentsNotificationListRepo extends BaseRepository<Object, MomentsNotificationListRepo.NotificationPage> {

    /**
     * null until a callback stores a message. Only loadMoreData reads it.
     */
    private static Message latestMessage;

    public static final MomentsNotificationListRepo INSTANCE = new MomentsNotificationListRepo();

    @Metadata
    public static final class NotificationItem {
        private boolean noMoreMsg;

        private Message notifyMessage;

        private int msgType;

        public NotificationItem(Message notifyMessage, int msgType, boolean noMoreMsg) {
            Intrinsics.checkParameterIsNotNull(notifyMessage, "notifyMessage");
            this.notifyMessage = notifyMessage;
            this.msgType = msgType;
            this.noMoreMsg = noMoreMsg;
        }

        public final Message getNotifyMessage() {
            return this.notifyMessage;
        }

        public final boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof NotificationItem) {
                    NotificationItem notificationItem = (NotificationItem) obj;
                    // Items are equal when message, msgType and noMoreMsg all match. Messages are
                    // compared with their own equals.
                    if (!Intrinsics.areEqual(this.notifyMessage, notificationItem.notifyMessage) || this.msgType != notificationItem.msgType || this.noMoreMsg != notificationItem.noMoreMsg) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        public final int hashCode() {
            Message message = this.notifyMessage;
            // Example: a message with hash h, msgType 0 and noMoreMsg false gives (h × 31 + 0) ×
            // 31 + 0 = 961h.
            int hashCode = ((message != null ? message.hashCode() : 0) * 31) + Integer.hashCode(this.msgType);
            return (hashCode * 31) + (this.noMoreMsg ? 1 : 0);
        }

        public final String toString() {
            return "MomentsNotificationItem(notifyMessage=" + this.notifyMessage + ", msgType=" + this.msgType + ", noMoreMsg=" + this.noMoreMsg + ")";
        }
    }

    @Metadata
    public static final class NotificationPage {

        /**
         * Kept by reference, so later changes to the list passed in show through
         * getNotifyMessageList.
         */
        private final ArrayList<NotificationItem> notifyMessageList;
        private final boolean hasMore;

        public NotificationPage(ArrayList<NotificationItem> notifyMessageList, boolean hasMore) {
            Intrinsics.checkParameterIsNotNull(notifyMessageList, "notifyMessageList");
            this.notifyMessageList = notifyMessageList;
            this.hasMore = hasMore;
        }

        public final boolean getHasMore() {
            return this.hasMore;
        }

        public final ArrayList<NotificationItem> getNotifyMessageList() {
            return this.notifyMessageList;
        }

        public final boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof NotificationPage) {
                    NotificationPage notificationPage = (NotificationPage) obj;
                    if (!Intrinsics.areEqual(this.notifyMessageList, notificationPage.notifyMessageList) || this.hasMore != notificationPage.hasMore) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        public final int hashCode() {
            ArrayList<NotificationItem> list = this.notifyMessageList;
            // Example: a list with hash L and hasMore true gives L × 31 + 1.
            int hashCode = (list != null ? list.hashCode() : 0) * 31;
            return hashCode + (this.hasMore ? 1 : 0);
        }

        public final String toString() {
            return "HomeSchoolContactsListRsp(notifyMessageList=" + this.notifyMessageList + ", hasMore=" + this.hasMore + ")";
        }
    }

    private MomentsNotificationListRepo() {
    }

    // Remembers the last message handed to a callback, used as the paging anchor.
    public static final void setLatestMessage(MomentsNotificationListRepo repo, Message message) {
        latestMessage = message;
    }

    public void loadMoreData(Object param, Object extra, Function1<? super NotificationPage, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        WxTimelineService wxTimelineService = WxTimelineService.getWxTimelineService();
        Message message = latestMessage;
        WwMessage.Message info;
        long remoteId;
        // Falls back to 0 when no message is stored or it has no info. That is the same start
        // point requestData uses, so load-more before any reply fetches the first page again.
        if (message != null && (info = message.getInfo()) != null) {
            remoteId = info.remoteId;
        } else {
            remoteId = 0;
        }
        // Page size 20 matches the threshold the callback uses to decide hasMore.
        wxTimelineService.GetNotifyMsgFromMsgid(remoteId, 20, (IGetHistoryMessageCallback) new LoadMoreNotifyCallback(callback));
    }

    public void requestData(Object param, Function1<? super NotificationPage, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(param, "param");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        latestMessage = null;
        // RequestNotifyCallback sets latestMessage again as it reads the reply.
        WxTimelineService.getWxTimelineService().GetNotifyMsgFromMsgid(0, 20, (IGetHistoryMessageCallback) new RequestNotifyCallback(callback));
    }
}
