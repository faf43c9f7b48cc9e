// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): a payment request to the WeChat app.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String openId;

    @Override
    public int getType() {
        return 5;
    }
}
