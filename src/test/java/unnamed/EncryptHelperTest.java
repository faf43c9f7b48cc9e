package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;

import org.junit.Test;

public class EncryptHelperTest {

    private static Message message(int flag, Integer decryptRet) {
        Message message = Message.NewMessage();
        message.getInfo().flag = flag;
        if (decryptRet != null) {
            message.getInfo().extras = new WwMessage.MessageExtras();
            message.getInfo().extras.decryptRet = decryptRet;
        }
        return message;
    }

    /** Decryption failed: the message is flagged encrypted (0x8000) and did not decrypt to 0. */
    @Test
    public void decryptFailsOnlyForEncryptedMessagesNotDecrypted() {
        EncryptHelper helper = EncryptHelper.getInstance();
        assertTrue(helper.isNativeMessageEncrypt(message(0x8001, 3)));
        assertTrue(helper.isNativeMessageEncrypt(message(0x8000, null)));
        assertFalse(helper.isNativeMessageEncrypt(message(0x8000, 0)));
        assertFalse(helper.isNativeMessageEncrypt(message(0x7FFF, 3)));
    }
}
