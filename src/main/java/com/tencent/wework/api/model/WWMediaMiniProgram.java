package com.tencent.wework.api.model;

/**
 * A shared mini-program page: the mini-program (user name, name, icon), the page path, its kind, and a picture.
 */
public class WWMediaMiniProgram extends WWMediaMessage {
    public String username;
    public String name;
    public String path;
    public String iconUrl;
    public int type;
    public byte[] hdImageData;

    @Override
    public int getType() {
        return 11;
    }
}
