/*
 * Callback receiving a result code together with a VoiceTransInfo.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage.VoiceTransInfo;

public interface VoiceTransCallback {
    void onResult(int code, VoiceTransInfo transInfo);
}
