// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): a picture, given as bytes or as a file path.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            this.imageData = os.toByteArray();
        }
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    /** Needs picture bytes or an existing file. */
    @Override
    public boolean checkArgs() {
        if (imageData != null && imageData.length > 0) {
            return true;
        }
        return imagePath != null && new File(imagePath).exists();
    }
}
