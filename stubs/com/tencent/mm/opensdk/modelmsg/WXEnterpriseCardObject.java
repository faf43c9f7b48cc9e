// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): a card of the enterprise app.
package com.tencent.mm.opensdk.modelmsg;

public class WXEnterpriseCardObject implements WXMediaMessage.IMediaObject {
    public String cardInfo;
    public int msgType;

    @Override
    public boolean checkArgs() {
        return cardInfo != null && cardInfo.length() > 0;
    }
}
