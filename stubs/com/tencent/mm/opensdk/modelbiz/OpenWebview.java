// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): opens a web page in the WeChat app.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class OpenWebview {
    private OpenWebview() {
    }

    public static class Req extends BaseReq {
        public String url;

        @Override
        public int getType() {
            return 12;
        }
    }
}
