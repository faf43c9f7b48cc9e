/*
 * Shows the outcome of a mail business-card operation as a short toast, through one shared
 * instance that keeps no state.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IOperateMailBusinessCardCallback;
import com.tencent.wework.foundation.model.pb.Common;

@KeepAnnotation
final class BindMailCardCallback implements IOperateMailBusinessCardCallback {
    public static final BindMailCardCallback INSTANCE = new BindMailCardCallback();

    BindMailCardCallback() {
    }

    @Override
    public final void onResult(int i, Common.MailBusiCardOpResp common$MailBusiCardOpResp) {
        // Only a zero result code selects the first string. Any other code gets the second string,
        // and the response object is ignored either way.
        if (i == 0) {
            ToastUtil.show(ResourceUtils.getString(2131824085), 0);
            return;
        }
        ToastUtil.show(ResourceUtils.getString(2131824000), 0);
    }
}
