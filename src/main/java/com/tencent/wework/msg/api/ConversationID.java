package com.tencent.wework.msg.api;

import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;

/**
 * Names one conversation: its type, its local id on this device and its remote id on the server.
 * Two ids are equal when all three are.
 */
public class ConversationID {

    private int conversationType;
    private long conversationLocalId;
    private long conversationRemoteId;
    private long fwId;

    public ConversationID() {
    }

    public ConversationID(long localId) {
        this.conversationLocalId = localId;
    }

    public ConversationID(int type, long remoteId) {
        this(type, 0L, remoteId);
    }

    public ConversationID(int type, long localId, long remoteId) {
        this.conversationType = type;
        this.conversationLocalId = localId;
        this.conversationRemoteId = remoteId;
    }

    public ConversationID(Conversation conversation) {
        WwConversation.Conversation info = conversation == null ? null : conversation.getInfo();
        if (info != null) {
            conversationType = conversation.getType();
            conversationLocalId = info.id;
            conversationRemoteId = info.remoteId;
        }
    }

    /** The conversation of a message: its type and the conversation's id (the message has no local one). */
    public ConversationID(WwMessage.Message message) {
        if (message != null) {
            conversationType = message.convType;
            conversationRemoteId = message.conversationId;
        }
    }

    /** The conversation of a message (as the message says it). */
    public ConversationID(com.tencent.wework.foundation.model.Message message) {
        this(message == null ? null : message.getInfo());
    }

    /** The conversation of this info: its type, local and remote id. */
    public ConversationID(com.tencent.wework.foundation.model.pb.WwConversation.Conversation info) {
        if (info != null) {
            conversationType = info.type;
            conversationLocalId = info.id;
            conversationRemoteId = info.remoteId;
        }
    }

    public ConversationID(ConversationID other) {
        if (other != null) {
            conversationType = other.conversationType;
            conversationLocalId = other.conversationLocalId;
            conversationRemoteId = other.conversationRemoteId;
        }
    }

    /** The conversation of this type and ids; subId is its counterpart outside the enterprise (0 for none). */
    public static ConversationID create(int type, long localId, long remoteId, long subId) {
        ConversationID id = new ConversationID(type, localId, remoteId);
        id.setFwId(subId);
        return id;
    }

    public static ConversationID of(long localId) {
        return new ConversationID(localId);
    }

    /** The conversation a user is met in, for a scene that is a conversation (its local id); else none. */
    public static ConversationID fromUserScene(com.tencent.wework.common.model.UserSceneType scene) {
        return scene == null || !scene.isFromConversation() ? null : new ConversationID(scene.getId());
    }

    public static ConversationID fromConversation(Conversation conversation) {
        return new ConversationID(conversation);
    }

    public static ConversationID fromMessage(Message message) {
        return new ConversationID(message == null ? null : message.getInfo());
    }

    public static ConversationID fromMessage(WwMessage.Message info) {
        return new ConversationID(info);
    }

    /** For logs: the conversation's ids as text. */
    public static String describe(Conversation conversation) {
        return String.valueOf(fromConversation(conversation));
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public long getConversationLocalId() {
        return conversationLocalId;
    }

    public void setConversationLocalId(long conversationLocalId) {
        this.conversationLocalId = conversationLocalId;
    }

    public long getConversationRemoteId() {
        return conversationRemoteId;
    }

    public void setConversationRemoteId(long conversationRemoteId) {
        this.conversationRemoteId = conversationRemoteId;
    }

    public long getRemoteId() {
        return conversationRemoteId;
    }

    /** The id of the conversation's counterpart outside the enterprise (a WeChat user), 0 for none. */
    public void setFwId(long fwId) {
        this.fwId = fwId;
    }

    /** True when the id names no conversation at all. */
    public boolean isEmpty() {
        return conversationLocalId == 0 && conversationRemoteId == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConversationID)) {
            return false;
        }
        ConversationID other = (ConversationID) o;
        return conversationType == other.conversationType
                && conversationLocalId == other.conversationLocalId
                && conversationRemoteId == other.conversationRemoteId;
    }

    @Override
    public int hashCode() {
        int h = conversationType;
        h = 31 * h + (int) (conversationLocalId ^ (conversationLocalId >>> 32));
        return 31 * h + (int) (conversationRemoteId ^ (conversationRemoteId >>> 32));
    }

    @Override
    public String toString() {
        return "ConversationID{type=" + conversationType + ", local=" + conversationLocalId
                + ", remote=" + conversationRemoteId + "}";
    }
}
