package com.tencent.wework.msg.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * Pictures typed into the message edit box. In the text a picture is its base data as JSON between
 * '\ufff5' and '\ufff0'; on screen a ThumbImage span shows it.
 */
public final class MessageEditInputDataDefine {

    private MessageEditInputDataDefine() {
    }

    /** What is kept of a picture in the text: its files, size, and the sticker it came from. */
    public static class MessageEditInputImageBaseData {
        /** Identifies the item the picture was copied from. */
        public int hashCode;
        public String srcPath = "";
        public String thumbPath = "";
        public int width;
        public int height;
        public boolean hasSourceImage;
        public String emojiUrl;
        public String emojiDesc;
    }

    /** A picture of the edit box: its base data and the span that shows it. */
    public static class ImageData {
        public MessageEditInputImageBaseData baseData = new MessageEditInputImageBaseData();
        public ThumbImage imageData;
    }

    /** The thumbnail shown in place of a picture's text. */
    public static class ThumbImage extends ImageSpan {

        public ThumbImage(Context context, Bitmap bitmap, int verticalAlignment) {
            super(context, bitmap, verticalAlignment);
        }

        public ThumbImage(Context context, int resourceId, int verticalAlignment) {
            super(context, resourceId, verticalAlignment);
        }
    }
}
