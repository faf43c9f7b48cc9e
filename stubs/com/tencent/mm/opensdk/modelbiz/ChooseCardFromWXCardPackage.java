// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): picks cards (invoices) from the WeChat card package.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class ChooseCardFromWXCardPackage {
    private ChooseCardFromWXCardPackage() {
    }

    public static class Req extends BaseReq {
        public String appId;
        public String signType;
        public String timeStamp;
        public String nonceStr;
        public String cardSign;
        public String cardType;
        public String canMultiSelect;

        @Override
        public int getType() {
            return 16;
        }
    }

    public static class Resp extends BaseResp {
        public String cardItemList;

        @Override
        public int getType() {
            return 16;
        }
    }
}
