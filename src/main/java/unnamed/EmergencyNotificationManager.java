/*
 * Sends an emergency notification by serializing the message and the recipient list to protobuf
 * bytes and passing both, with a result callback, to EmergencyService. EmergencySender has a
 * private constructor and is reached through its static INSTANCE.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.foundation.logic.EmergencyService;
import com.tencent.wework.foundation.model.pb.WwEmergency;

@KeepAnnotation
public final class EmergencyNotificationManager {
    @KeepAnnotation
    public static final class EmergencySender {
        public static final EmergencySender INSTANCE = new EmergencySender();

        private static final String TAG = "EmergencyNotificationManager";

        private EmergencySender() {
        }

        /**
         *
         * @param message 紧急通知消息
         */
        public final void sendEmergencyMessage(WwEmergency.EmergencyMsg message, WwEmergency.UserAndDeptList recevList, ICommonResultDataISBsCallback iCommonResultDataISBsCallback) {
            // All three arguments are checked before anything is logged or sent; the second
            // argument to each check is the name reported for that parameter.
            Preconditions.checkParameterIsNotNull(message, "message");
            Preconditions.checkParameterIsNotNull(recevList, "recevList");
            Preconditions.checkParameterIsNotNull(iCommonResultDataISBsCallback, "callback");
            // Logs the recipient list's string form.
            Logger2.debug(TAG, "SendMessage", recevList.toString());
            // The service receives raw nano-protobuf bytes, not the message objects, and reports
            // the outcome through the given callback.
            EmergencyService.getService().SendMessage(MessageNano.toByteArray(message), MessageNano.toByteArray(recevList), iCommonResultDataISBsCallback);
        }
    }
}
