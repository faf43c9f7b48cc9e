package unnamed;

import com.tencent.wework.foundation.callback.CryptMessageVctListCallback;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;

/**
 * The corp's third-party key encryption of messages: whether it is on (the corp's config
 * "thirdEncrypt"), the session id that favourites are encrypted under, and which messages
 * carry encrypted content.
 */
public class EncryptHelper {

    private static final EncryptHelper INSTANCE = new EncryptHelper();

    /** The encryption states that getEncryptState reports. */
    private static final int STATE_NO_PROFILE = -1;
    private static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;

    public static EncryptHelper getInstance() {
        return INSTANCE;
    }

    private static JSONObject corpConfig() {
        JSONObject corp = EnterpriseServer.get().data().optJSONObject("corp");
        JSONObject config = corp == null ? null : corp.optJSONObject("config");
        return config == null ? new JSONObject() : config;
    }

    /** Whether the corp encrypts its messages with a third-party key. */
    public static boolean IsEncryptEnable() {
        return corpConfig().optBoolean("thirdEncrypt", false);
    }

    public static boolean isEncryptEnable() {
        return IsEncryptEnable();
    }

    public static int getEncryptState(boolean profileExist) {
        if (!profileExist) {
            return STATE_NO_PROFILE;
        }
        return IsEncryptEnable() ? STATE_ON : STATE_OFF;
    }

    /** Whether the signed-in user must pass the third-party key check: encryption is on. */
    public static boolean verifyFlag(boolean profileExist) {
        return getEncryptState(profileExist) == STATE_ON;
    }

    /** The session id that favourites are encrypted under; empty when encryption is off. */
    public byte[] GetFavSessionId() {
        if (!IsEncryptEnable()) {
            return new byte[0];
        }
        return corpConfig().optString("encryptSessionId", "").getBytes();
    }

    /** Whether the message is encrypted (flag 0x8000) and its decryption failed. */
    public boolean isNativeMessageEncrypt(Message message) {
        if (message.getInfo() == null || (message.getInfo().flag & 0x8000) == 0) {
            return false;
        }
        return message.getInfo().extras == null || message.getInfo().extras.decryptRet != 0;
    }

    public boolean isVideoMessageEncrypt(WwRichmessage.VideoMessage videoMessage) {
        return videoMessage.sessionId != null && videoMessage.sessionId.length > 0;
    }

    public boolean isFileMessageEncrypt(WwRichmessage.FileMessage fileMessage) {
        return fileMessage.sessionId != null && fileMessage.sessionId.length > 0;
    }

    /**
     * Puts the messages under the key of toSessionId. The in-process server keeps message content
     * in the clear, so the messages go back as they are.
     */
    public void transformThirdKeyMessageVctList(long vid, Message[] messages, byte[] toSessionId,
                                                CryptMessageVctListCallback callback) {
        if (callback != null) {
            callback.onResult(0, messages);
        }
    }
}
