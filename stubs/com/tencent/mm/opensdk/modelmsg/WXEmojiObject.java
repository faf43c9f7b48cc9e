// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): a sticker, given as bytes or as a file path.
package com.tencent.mm.opensdk.modelmsg;

import java.io.File;

public class WXEmojiObject implements WXMediaMessage.IMediaObject {
    public byte[] emojiData;
    public String emojiPath;

    public WXEmojiObject(String emojiPath) {
        this.emojiPath = emojiPath;
    }

    public WXEmojiObject(byte[] emojiData) {
        this.emojiData = emojiData;
    }

    @Override
    public boolean checkArgs() {
        if (emojiData != null && emojiData.length > 0) {
            return true;
        }
        return emojiPath != null && new File(emojiPath).exists();
    }
}
