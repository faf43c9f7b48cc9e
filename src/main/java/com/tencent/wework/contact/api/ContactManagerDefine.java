package com.tencent.wework.contact.api;

/**
 * Data the contact pages exchange as JSON.
 */
public final class ContactManagerDefine {

    private ContactManagerDefine() {
    }

    /** The messages of a complaint about a WeChat contact, each a Base64 protocol message. */
    public static class WechatContactComplaintJsonData {
        public String[] msgs;
    }
}
