/*
 * Declares the two asynchronous result callbacks: one for listing covers and one for checking a
 * cover's receive state.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.util.List;

public interface RedEnvelopeCoverApi {
    interface ListCallback {
        void onResult(int errCode, List<RedEnvelopeCover> covers);
    }

    interface CheckCallback {
        void onCheckResult(int errCode, int state, WwRichmessage.WxAppUrlMessage msgContent);
    }
}
