/*
 * Handles the server reply to a lookup started by ScanHelper.needGetUrlActionCode and forwards a
 * (url, type, handled, arcId) result to the wrapped AuthUrlCallback. Action 3 goes through
 * handleWxProfileScan. Action 4 sends a hardware-detail request answered by
 * HardwareDetailCallback. Action 6 goes to the app store. Failures, empty responses and other
 * actions report unhandled with arcId 0.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.wework.appstore.api.IAppStore;
import com.tencent.wework.common.model.OpenApiEngineKey.UrlActionCodeListener;
import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.logic.AppStoreService;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

final class UrlActionCodeCallback implements UrlActionCodeListener {
    final Context context;
    final AuthUrlUtils.AuthUrlCallback callback;

    UrlActionCodeCallback(Context context, AuthUrlUtils.AuthUrlCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    
    /**
     * Null-tolerant forwarder; HardwareDetailCallback also calls it after opening a device screen.
     */
    final void notifyResult(String realUrl, String type, boolean isNeed, int arcId) {
        if (callback != null) {
            callback.onAuthResult(realUrl, type, isNeed, arcId);
        }
    }
 
    @Override
    public void onGetUrlActionCodeCallback(int errorCode,
            final String type, final String url, WwOpenapi.GetUrlActionCodeResp resp) {
        Logger2.d("ScanHelper", "LoginScannerActivity.onGetUrlActionCodeCallback", errorCode, type, url);
        
        if (errorCode != 0) {
            notifyResult(url, type, false, 0);
            return;
        } else if (resp == null) {
            notifyResult(url, type, false, 0);
            return;
        }
        
        final String realUrl = TextUtils.isEmpty(resp.url) ? url : resp.url;
        
        Logger2.v("ScanHelper", "LoginScannerActivity.onGetUrlActionCodeCallback", "action", resp.action);
        switch (resp.action) {
        case 3:
            ScanHelper.handleWxProfileScan(context, realUrl, new ICommonCallback() {
                @Override
                public void call(int code, long value1, long value2,
                        byte[] data) {
                    // handleWxProfileScan signals a found contact with 1, so code 1 maps to
                    // handled.
                    notifyResult(realUrl, type, code == 1, 3);
                }
            });
            break;
        case 4:
            // The request uses the scanned url, not realUrl. Without permission a toast appears
            // and no result is reported.
            if (OpenApiService.getService().HasManageHardwarePermission()) {
                HardwareDetailRequest request = new HardwareDetailRequest();
                AppStoreService.getService().GetHardwareDetailInfo(2, request, url, new HardwareDetailCallback(this, url, realUrl, type));
            } else {
                ToastUtil.show(ResourceUtils.getString(2131828867), 0);
            }
            break;
        case 6:
            IAppStore.get().handleServiceCorpQr(context, realUrl);
            // Reported as handled immediately after the handoff, with arcId 6.
            notifyResult(realUrl, type, true, 6);
            break;
        default:
            notifyResult(realUrl, type, false, 0);
            return;
        }
    }
};
