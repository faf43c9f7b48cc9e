/*
 * Receives an error code together with the WwIdVerify voice-print status response.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwIdVerify;

public interface VoicePrintCallback {
   void onResult(int errorCode, WwIdVerify.IsVoicePrintSetRsp rsp);
}
