package com.tencent.wework.api.model;

/**
 * A shared video: a path or content URI, or its bytes when there is no file.
 */
public class WWMediaVideo extends WWMediaMessage {
    public String fileName;
    public String filePath;
    public byte[] fileData;

    @Override
    public int getType() {
        return 7;
    }
}
