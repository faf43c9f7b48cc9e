package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/**
 * A to-do to start composing: its content, the message it comes from (-1 for none), the
 * attached items (null for none), the conversation (-1024 for none), the sender (-1 for none),
 * whether the sender is hidden, the sender's name, the kind of conversation, and whether the
 * to-do is made from a merged forward.
 */
public class ToDoCreateParam implements Serializable {

    public enum ConvType {
        Conv_Normal,
        Conv_Wx
    }

    public final String content;
    public final long messageId;
    public final Object attachments;
    public final long conversationId;
    public final long senderId;
    public final boolean senderHidden;
    public final String senderName;
    public final ConvType convType;
    public final boolean fromMergedMessage;

    public ToDoCreateParam(String content, long messageId, Object attachments, long conversationId, long senderId,
            boolean senderHidden, String senderName, ConvType convType, boolean fromMergedMessage) {
        this.content = content;
        this.messageId = messageId;
        this.attachments = attachments;
        this.conversationId = conversationId;
        this.senderId = senderId;
        this.senderHidden = senderHidden;
        this.senderName = senderName;
        this.convType = convType;
        this.fromMergedMessage = fromMergedMessage;
    }
}
