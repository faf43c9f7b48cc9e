// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): opens a business web view of the WeChat app.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;

public final class WXOpenBusinessWebview {
    private WXOpenBusinessWebview() {
    }

    public static class Req extends BaseReq {
        public int businessType;
        public HashMap<String, String> queryInfo;

        @Override
        public int getType() {
            return 25;
        }
    }

    public static class Resp extends BaseResp {
        public String resultInfo;
        public int businessType;

        @Override
        public int getType() {
            return 25;
        }
    }
}
