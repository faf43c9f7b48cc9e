package com.tencent.wework.msg.api;

/**
 * The keys a file of an encrypted message is read with: the file's AES key, the conversation's
 * encrypt key, the random key and the encryption session.
 */
public class MsgEncryptPack {

    public String mAesKey;
    public byte[] mEncryptKey;
    public byte[] mRandomKey;
    public byte[] mSessionId;

    /** A pack with no keys: the file is not encrypted. */
    public static MsgEncryptPack createEmptyPack() {
        return new MsgEncryptPack();
    }
}
