package unnamed;

/**
 * One voice message to play: the message it belongs to, its local file name, and what the
 * download layer needs to fetch and decrypt the file when it is not on the device yet.
 */
public class VoiceMsgInfo {

    public long conversationId;
    public long messageId;
    public int messageSubId;

    /** The file's name under the voice message folder; empty until it is on the device. */
    public String mFileName;
    public String fileId;
    public int fileType;
    public long mFileSize;
    public long mFileEncryptSize;
    public String mAeskey;
    public byte[] mEncryptKey;
    public byte[] mRandomKey;
    public byte[] mSessionId;
    public byte[] extraData;
}
