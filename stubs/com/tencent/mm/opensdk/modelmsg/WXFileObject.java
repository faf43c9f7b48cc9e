// Stands in for the WeChat open SDK (com.tencent.mm.opensdk, not served): a file, given by its path.
package com.tencent.mm.opensdk.modelmsg;

import java.io.File;

public class WXFileObject implements WXMediaMessage.IMediaObject {
    public String filePath;

    public WXFileObject(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean checkArgs() {
        return filePath != null && new File(filePath).exists();
    }
}
