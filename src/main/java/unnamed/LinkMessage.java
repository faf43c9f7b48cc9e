/*
 * A link-style file message item whose file key and link auth key are both the raw message's auth
 * key decoded to text; it reports itself as displayable and as a name-card message.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class LinkMessage extends FileMessageItem3 implements FileSource {

    @Override
    public boolean isDisplayable() {
        return true;
    }

    @Override
    public String getFileKey2() {
        return StringUtils.bytesToString(getAuthKey());
    }

    @Override
    public boolean isDisplayable3() {
        return true;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        return super.buildMessageSummary();
    }

    @Override
    public boolean isNameCardMessage() {
        return true;
    }

    @Override
    protected int getLayoutType(boolean z) {
        return z ? 118 : 117;
    }

    public byte[] getAuthKey() {
        // Returns a fresh empty array, not null, when the raw message or its key is missing, so
        // both text getters can decode it unconditionally.
        byte[] bArr = new byte[0];
        return (getRawMessage() == null || getRawMessage().wechatAuthKey == null) ? bArr : getRawMessage().wechatAuthKey;
    }

    /** The auth key as text. */
    public String getLinkAuthKey() {
        return StringUtils.bytesToString(getAuthKey());
    }
}
