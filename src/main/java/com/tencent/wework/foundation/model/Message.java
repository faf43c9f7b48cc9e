package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.observer.IMessageObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One message of a conversation as the foundation layer keeps it: its protocol info (ids, sender,
 * time, content type and content) and where it came from.
 */
public class Message {

    private WwMessage.Message info;
    private int sourceType;
    private final CopyOnWriteArrayList<IMessageObserver> observers = new CopyOnWriteArrayList<>();

    protected Message(WwMessage.Message info) {
        this.info = info;
    }

    /** A new, empty message for the app to fill and send. */
    public static Message NewMessage() {
        return new Message(new WwMessage.Message());
    }

    /**
     * The message that content (a serialized protocol message) holds, taken up by the user vid;
     * content that does not parse gives an empty message.
     */
    public static Message NewMessage(long vid, byte[] content) {
        try {
            return new Message(WwMessage.Message.parseFrom(content));
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            return NewMessage();
        }
    }

    public WwMessage.Message getInfo() {
        return info;
    }

    /** Replaces the info; the observers are told the message was updated. */
    public void setInfo(WwMessage.Message info) {
        this.info = info;
        for (IMessageObserver observer : observers) {
            observer.onMsgUpdate(this);
        }
    }

    /** An observer is added once, however often it registers. */
    public void AddObserver(IMessageObserver observer) {
        observers.addIfAbsent(observer);
    }

    public void RemoveObserver(IMessageObserver observer) {
        observers.remove(observer);
    }

    /** The message's info as the store holds it now (after a send, with its new ids). */
    public WwMessage.Message requestInfo() {
        WwMessage.Message stored = ConversationService.getService().loadMessageInfo(info);
        if (stored != null) {
            info = stored;
        }
        return info;
    }

    public void SetSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    /** A file message: content types 8, 15, 20, 49, 102 and 221 (files of the chat and of the disk). */
    public boolean isFileMessage() {
        int type = info == null ? -1 : info.contentType;
        return type == 8 || type == 15 || type == 20 || type == 49 || type == 102 || type == 221;
    }
}
