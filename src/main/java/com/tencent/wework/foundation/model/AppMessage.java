package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

/**
 * One message that an enterprise app sent (its web message: app, sender, time, type and content),
 * as the foundation layer keeps it, and whether it has been taken back.
 */
public class AppMessage {

    private final WwWebmsg.WebMsg info;
    private final boolean retrived;

    public AppMessage(WwWebmsg.WebMsg info, boolean retrived) {
        this.info = info;
        this.retrived = retrived;
    }

    public WwWebmsg.WebMsg getInfo() {
        return info;
    }

    /** The content was sent encrypted (encrypt type 1). */
    public boolean IsEncrypt() {
        return info != null && info.encrypt == 1;
    }

    /** The sender has taken the message back. */
    public boolean IsRetrived() {
        return retrived;
    }

    /** Only its sender, the signed-in user, can take back a message that still stands. */
    public boolean CanRetrive() {
        return !retrived && info != null && info.from != 0L && info.from == Profile.getInstance().vid();
    }
}
