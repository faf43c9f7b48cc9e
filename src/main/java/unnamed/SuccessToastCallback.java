/*
 * Shared result callback that shows a success toast when the code is 0 and an error toast for any
 * other code, each with a fixed string resource.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ISuccessCallback;

@KeepAnnotation
public final class SuccessToastCallback implements ISuccessCallback {
    public static final SuccessToastCallback instance;

    static {
        instance = new SuccessToastCallback();
    }

    SuccessToastCallback() {
        super();
    }

    @Override
    public final void onResult(int errorCode) {
        if(errorCode == 0) {
            ToastUtil.showSuccess(ResourceUtils.getString(2131823804));
        }
        else {
            ToastUtil.showError(ResourceUtils.getString(2131823869));
        }
    }
}
