/*
 * Handles the reply to the request sent by requestData. It logs the code and data length, shows a
 * toast on failure, and passes the parsed response or null to the wrapped callback. On success it
 * logs the list size and each appointment's status before invoking the callback. Bytes that fail
 * to parse are rethrown as IllegalArgumentException, and the callback then receives nothing.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.model.pb.VoipConference;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
final class NotOverResultCallback implements ICommonResultDataCallback {
    final hrc callback;
    final VoipConference.GetMeetingAppointListReq req;

    @Override // com.tencent.wework.foundation.callback.ICommonResultDataCallback
    public final void onResult(int errorCode, byte[] data) {
        Logger2.d(CloudMeetingRepository.INSTANCE.getTAG(), "getMeetingAppointList NOT_OVER", Integer.valueOf(errorCode), "data", Integer.valueOf(ResourceUtils.getLength(data)));
        // A toast with the error code appears only when the request fails.
        if (errorCode != 0) {
            ToastUtil.show("GetMeetingAppointListReq errorCode " + errorCode);
        }
        // A non-zero code gives both the toast above and a null result; a zero code with null data
        // gives null without a toast.
        if (errorCode == 0 && data != null) {
            try {
            VoipConference.GetMeetingAppointListRsp result = VoipConference.GetMeetingAppointListRsp.parseFrom(data);
            Logger2.d(CloudMeetingRepository.INSTANCE.getTAG(), "getMeetingAppointList NOT_OVER OK", "list size", Integer.valueOf(ResourceUtils.count(result.appointList)));
            VoipConference.MeetingAppoint[] appointList = result.appointList;
            // If the parsed response has a null appointment array, this check throws before the
            // callback is invoked.
            Intrinsics.checkExpressionValueIsNotNull(appointList, "resp.appointList");
            for (VoipConference.MeetingAppoint appoint : appointList) {
                Logger2.d(CloudMeetingRepository.INSTANCE.getTAG(), "statues is", appoint.status);
            }
            this.callback.invoke(result);
            return;
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                // Compiled from Kotlin, where a bad payload throws on to the caller.
                throw new IllegalArgumentException(e);
            }
        }
        this.callback.invoke(null);
    }

    NotOverResultCallback(VoipConference.GetMeetingAppointListReq req, hrc callback) {
        this.req = req;
        this.callback = callback;
    }
}
