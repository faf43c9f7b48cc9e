/*
 * Handles the reply to a loadMoreData request: it logs the code and data length, then gives the
 * wrapped callback the parsed response. A non-zero code or null data gives the callback null
 * instead. Unlike the other two callbacks, it logs the whole appointment array rather than each
 * status, and it shows no toast.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.model.pb.VoipConference;
import kotlin.Metadata;

@Metadata
final class NotOpenResultCallback implements ICommonResultDataCallback {
    final hrc callback;
    final VoipConference.GetMeetingAppointListReq req;

    @Override // com.tencent.wework.foundation.callback.ICommonResultDataCallback
    public final void onResult(int errorCode, byte[] data) {
        Logger2.d(CloudMeetingRepository.INSTANCE.getTAG(), "getMeetingAppointList NOT_OPEN", Integer.valueOf(errorCode), "data", Integer.valueOf(ResourceUtils.getLength(data)));
        // The raw error code is logged on every result, including success.
        Logger2.d(CloudMeetingRepository.INSTANCE.getTAG(), "GetMeetingAppointListReq  loadMoreData errorCode " + errorCode);
        if (errorCode == 0 && data != null) {
            try {
            VoipConference.GetMeetingAppointListRsp result = VoipConference.GetMeetingAppointListRsp.parseFrom(data);
            // The array is wrapped as the single element of an Object array, so the logger
            // receives it as one argument.
            Logger2.d(CloudMeetingRepository.INSTANCE.getTAG(), new Object[]{result.appointList});
            this.callback.invoke(result);
            return;
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                // Compiled from Kotlin, where a bad payload throws on to the caller.
                throw new IllegalArgumentException(e);
            }
        }
        this.callback.invoke(null);
    }

    NotOpenResultCallback(VoipConference.GetMeetingAppointListReq req, hrc callback) {
        this.req = req;
        this.callback = callback;
    }
}
