package com.tencent.wework.common.model;

/** How a contact is being added (103: from a scanned QR code, 0: unspecified). */
public class FriendAddType {

    private final int type;

    public FriendAddType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
