package com.tencent.wework.api.model;

/**
 * Shared text.
 */
public class WWMediaText extends WWMediaMessage {
    public String text;

    @Override
    public int getType() {
        return 1;
    }
}
