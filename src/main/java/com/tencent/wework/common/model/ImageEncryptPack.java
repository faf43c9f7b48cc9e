package com.tencent.wework.common.model;

/**
 * The keys an encrypted image or file of a message is fetched and decrypted with: its file id,
 * its size once encrypted, its AES key, the conversation's encrypt key, the random key and the
 * encryption session.
 */
public class ImageEncryptPack {

    public String mKey;
    public long mFileEncryptSize;
    public String mAeskey;
    public byte[] mEncryptKey;
    public byte[] mRandomKey;
    public byte[] mSessionId;

    /** Fills what the message left out with empty values, so that a reader finds no null key. */
    public void autoComplete() {
        mKey = mKey == null ? "" : mKey;
        mAeskey = mAeskey == null ? "" : mAeskey;
        mEncryptKey = mEncryptKey == null ? new byte[0] : mEncryptKey;
        mRandomKey = mRandomKey == null ? new byte[0] : mRandomKey;
        mSessionId = mSessionId == null ? new byte[0] : mSessionId;
    }
}
