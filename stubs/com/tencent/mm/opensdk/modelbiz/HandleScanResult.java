// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): hands a scanned code to the WeChat app.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class HandleScanResult {
    private HandleScanResult() {
    }

    public static class Req extends BaseReq {
        public String scanResult;

        @Override
        public int getType() {
            return 17;
        }
    }
}
