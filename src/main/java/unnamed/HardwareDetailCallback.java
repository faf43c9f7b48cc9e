/*
 * Turns the reply to a hardware-detail request for a scanned device code into a screen and a
 * result for the UrlActionCodeCallback that created it. On success it opens a Wi-Fi selection
 * screen or the device detail page, then reports the scan as handled with arcId 4. On an error it
 * goes to the hardware module's error handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.foundation.logic.AppStoreService.GetHardwareDetailInfoCallback;
import com.tencent.wework.hardwaremgr.api.IHardware;

class HardwareDetailCallback implements GetHardwareDetailInfoCallback {

    final UrlActionCodeCallback outer;
    /**
     * url is the scanned string that goes to the detail page; realUrl is the form the server may
     * have rewritten, and it is reported to outer.
     */
    final String url;
    final String realUrl;
    final String type;
    
    HardwareDetailCallback(UrlActionCodeCallback outer, String url, String realUrl, String type) {
        this.outer = outer;
        this.url = url;
        this.realUrl = realUrl;
        this.type = type;
    }
    
    @Override
    public void onResult(int errorCode, String onErrorMsg,
            boolean isCancelled, OpenHardwareProto.OpenHwDeviceDetailInfo hwInfo) {
        Logger2.v("ScanHelper", "LoginScannerActivity.GetHardwareDetailInfo.onResult", errorCode, onErrorMsg);
        
        // A cancelled request is dropped without notifying outer.
        if (isCancelled) {
            return;
        }
        
        if (errorCode == 0) {
            // Wi-Fi selection opens only when a config exists, the hardware module reports that
            // Wi-Fi is needed, and bindInfo is still null.
            if (hwInfo.config != null && IHardware.get().isNeedConfigWifi(hwInfo)
                    && hwInfo.config.bindInfo == null) {
                Intent intent = IHardware.get().obtainIntent_HardwareWifiSelectActivity(outer.context, hwInfo);
                ResourceUtils.startActivity(intent);
            } else {
                Intent intent = IHardware.get().obtainIntent_HardwareDetailActivity_withScanQRCode(outer.context, hwInfo, url);
                ResourceUtils.startActivity(intent);
            }
            
            outer.notifyResult(realUrl, type, true, 4);
        } else {
            // This path never calls outer.notifyResult.
            IHardware.get().handleGetHWDetailErrorCode((Activity) outer.context, errorCode, onErrorMsg,
                    hwInfo, new ScanTypeErrorRunnable(this));
        }
    }
}
