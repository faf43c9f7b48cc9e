package com.tencent.wework.msg.views;

/**
 * The message list's view of a sticker (dynamic expression) message: the size (pixels) a sticker
 * is shown at when its message gives none.
 */
public class MessageListDynamicExpressionBaseItemView {
    public static final int DEFAULT_WIDTH = 120;
    public static final int DEFAULT_HEIGHT = 120;
}
