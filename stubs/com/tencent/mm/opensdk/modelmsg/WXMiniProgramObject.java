// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): a mini program page, with a web page for old versions.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    public String userName;
    public String path;

    @Override
    public boolean checkArgs() {
        return userName != null && userName.length() > 0;
    }
}
