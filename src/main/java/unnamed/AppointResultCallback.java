/*
 * Turns the raw result of a meeting-appointment request into one call of the wrapped callback.
 * With error code 0 the bytes are parsed as StartMeetingAppointRsp and its appoint field is passed
 * on. A nonzero code or unparseable bytes pass null instead.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.model.pb.VoipConference;

@KeepAnnotation
public final class AppointResultCallback implements ICommonPbDataCallback {
    final ResultCallback5 callback;

    @Override // com.tencent.wework.foundation.callback.ICommonPbDataCallback
    public void onResult(int errCode, String errMsg, byte[] data) {
        Preconditions.checkParameterIsNotNull(errMsg, "msg");
        if (errCode == 0) {
            VoipConference.StartMeetingAppointRsp response;
            try {
                response = VoipConference.StartMeetingAppointRsp.parseFrom(data);
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                // A parse failure is treated like a failed request, so the caller still hears back
                // once.
                response = null;
            }
            if (response != null) {
                this.callback.invoke(response.appoint);
            } else {
                this.callback.invoke(null);
            }
        } else {
            this.callback.invoke(null);
        }
    }

    AppointResultCallback(ResultCallback5 resultCallback5) {
        this.callback = resultCallback5;
    }
}
