/*
 * Receives the raw reply to the main page list request, logs it, and turns it into a parsed
 * response for the wrapped callback. A zero error code with non-null bytes is parsed, each
 * appointment's status is logged, and the response is passed on. Any other reply gives the
 * callback null. A payload that fails to parse is rethrown as an IllegalArgumentException, so the
 * callback is not invoked in that case.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.model.pb.VoipConference;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
final class MainPageResultCallback implements ICommonResultDataCallback {
    final hrc callback;

    @Override // com.tencent.wework.foundation.callback.ICommonResultDataCallback
    public final void onResult(int errorCode, byte[] data) {
        Logger2.d(CloudMeetingMainPageRepository.INSTANCE.getTAG(), "fetchMeetingAppoingMainPageList", Integer.valueOf(errorCode), "data", Integer.valueOf(ResourceUtils.getLength(data)));
        // A zero code with null data is handled the same way as a failure.
        if (errorCode == 0 && data != null) {
            try {
            VoipConference.GetMeetingAppointListRsp result = VoipConference.GetMeetingAppointListRsp.parseFrom(data);
            Logger2.d(CloudMeetingMainPageRepository.INSTANCE.getTAG(), "fetchMeetingAppoingMainPageList OK", "list size", Integer.valueOf(ResourceUtils.count(result.appointList)));
            VoipConference.MeetingAppoint[] appointList = result.appointList;
            Intrinsics.checkExpressionValueIsNotNull(appointList, "resp.appointList");
            for (VoipConference.MeetingAppoint appoint : appointList) {
                Logger2.d(CloudMeetingMainPageRepository.INSTANCE.getTAG(), "statues is", appoint.status);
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

    MainPageResultCallback(hrc callback) {
        this.callback = callback;
    }
}
