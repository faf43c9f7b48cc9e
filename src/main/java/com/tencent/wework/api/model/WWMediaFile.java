package com.tencent.wework.api.model;

/**
 * A shared file: a path or content URI, or its bytes when there is no file.
 */
public class WWMediaFile extends WWMediaMessage {
    public String fileName;
    public String filePath;
    public byte[] fileData;

    @Override
    public int getType() {
        return 6;
    }
}
