package com.tencent.wework.api.model;

/**
 * A shared web page: its URL and a thumbnail (URL or bytes).
 */
public class WWMediaLink extends WWMediaMessage {
    public String webpageUrl;
    public String thumbUrl;
    public byte[] thumbData;

    @Override
    public int getType() {
        return 5;
    }
}
