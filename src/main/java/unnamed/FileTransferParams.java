/*
 * Holds the parameters of one file transfer as public mutable fields: identifiers and name, plain
 * and encrypted sizes, key material, session id, resume offset, retry count and transfer type.
 */
package unnamed;

public class FileTransferParams {
    public String mAeskey;
    public byte[] mEncryptKey;
    public byte[] mExtraData;
    public String mFileId;
    public String mFileName;
    public long mFileSize;
    public long mFileEncryptSize;
    public byte[] mRandomKey;
    public int mRetryCount;
    public byte[] mSessionId;
    public long mStartOffset;
    public long mTimestamp;
    public int mTransferType;

    /**
     * Assigns each argument to its field; the byte arrays keep the given references, so later
     * changes the caller makes to them show through here.
     */
    public FileTransferParams(String fileId,String fileName,long fileSize,long fileEncryptSize,
                              String aeskey, long timestamp, long startOffset,int retryCount,
                              int transferType,byte[] encryptKey, byte[] randomKey,
                              byte[] sessionId,byte[] extraData) {
        mFileId = fileId;
        mFileName = fileName;
        mFileSize = fileSize;
        mFileEncryptSize = fileEncryptSize;
        mAeskey = aeskey;
        mTimestamp = timestamp;
        mStartOffset = startOffset;
        mRetryCount = retryCount;
        mTransferType = transferType;
        mEncryptKey = encryptKey;
        mRandomKey = randomKey;
        mSessionId = sessionId;
        mExtraData = extraData;
    }

}
