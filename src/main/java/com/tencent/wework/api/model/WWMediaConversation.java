package com.tencent.wework.api.model;

/**
 * One message of a conversation in another app: who sent it (name and avatar), when (milliseconds), and the message.
 */
public class WWMediaConversation extends WWMediaMessage {
    public String name;
    public String avatarPath;
    public byte[] avatarData;
    public long date;
    public WWMediaMessage message;

    @Override
    public int getType() {
        return 8;
    }
}
