package unnamed;

import com.tencent.wework.foundation.model.pb.WwIdVerify;

/**
 * The result code of a request for the user's voice print, and the reply (null when it would not
 * parse).
 */
public interface VoicePrintInfoCallback {
    void onResult(int errorCode, WwIdVerify.IsVoicePrintSetRsp rsp);
}
