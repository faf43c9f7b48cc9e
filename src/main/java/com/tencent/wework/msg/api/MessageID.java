package com.tencent.wework.msg.api;

import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;

/**
 * Names one message: its local id, its remote id on the server, its sub id (a part of a merged
 * message) and its conversation.
 */
public class MessageID {

    private static final MessageID TEMP = new MessageID();

    private long localId;
    private long remoteId;
    private int subId;
    private ConversationID conversationID = new ConversationID();

    public MessageID() {
    }

    public MessageID(long localId, long remoteId) {
        this(localId, remoteId, 0);
    }

    public MessageID(long localId, long remoteId, int subId) {
        this.localId = localId;
        this.remoteId = remoteId;
        this.subId = subId;
    }

    /** A copy of the other id, its conversation's id copied too. */
    public MessageID(MessageID other) {
        this(other.localId, other.remoteId, other.subId);
        this.conversationID = new ConversationID(other.conversationID);
    }

    /** The message's ids and its conversation's. */
    public static MessageID getMessageID(Message message) {
        MessageID id = new MessageID();
        WwMessage.Message info = message == null ? null : message.getInfo();
        if (info != null) {
            id.localId = info.id;
            id.remoteId = info.remoteId;
            id.conversationID = new ConversationID(info);
        }
        return id;
    }

    /** One shared id, filled for a single look-up (not to be kept). */
    public static MessageID getTemp(long localId, long remoteId) {
        TEMP.setDefault();
        TEMP.localId = localId;
        TEMP.remoteId = remoteId;
        return TEMP;
    }

    /** Back to the id of no message. */
    public void setDefault() {
        localId = 0;
        remoteId = 0;
        subId = 0;
        conversationID = new ConversationID();
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public ConversationID getConversationID() {
        return conversationID;
    }

    public void setConversationID(ConversationID conversationID) {
        this.conversationID = conversationID == null ? new ConversationID() : conversationID;
    }

    public long getConversationLocalId() {
        return conversationID.getConversationLocalId();
    }

    public void setConversationLocalId(long conversationLocalId) {
        conversationID.setConversationLocalId(conversationLocalId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageID)) {
            return false;
        }
        MessageID other = (MessageID) o;
        return localId == other.localId && remoteId == other.remoteId && subId == other.subId;
    }

    @Override
    public int hashCode() {
        int h = (int) (localId ^ (localId >>> 32));
        h = 31 * h + (int) (remoteId ^ (remoteId >>> 32));
        return 31 * h + subId;
    }

    @Override
    public String toString() {
        return "MessageID{local=" + localId + ", remote=" + remoteId + ", sub=" + subId + "}";
    }
}
