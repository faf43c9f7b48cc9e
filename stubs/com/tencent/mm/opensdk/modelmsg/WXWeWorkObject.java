// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): a message of the enterprise app, as serialized bytes.
package com.tencent.mm.opensdk.modelmsg;

public class WXWeWorkObject implements WXMediaMessage.IMediaObject {
    public byte[] data;
    public int subType;

    @Override
    public boolean checkArgs() {
        return data != null && data.length > 0;
    }
}
