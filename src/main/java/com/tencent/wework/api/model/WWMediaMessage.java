package com.tencent.wework.api.model;

/**
 * Something another app shares into this one: a title, a description, and the kind of content
 * that getType names (1 text, 2 image, 5 link, 6 file, 7 video, 8 one conversation message,
 * 9 merged conversation messages, 10 location, 11 mini-program).
 */
public abstract class WWMediaMessage {
    public String title;
    public String description;

    public abstract int getType();
}
