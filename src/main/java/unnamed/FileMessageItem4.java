package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class FileMessageItem4
  extends BaseMessageItem2<WwRichmessage.FileMessage>
  implements FileResourceItem
{
  @Override
  public String getAbstractText(CardModel.ItemContext paramItemContext, int paramInt)
  {
    return getUrlText(paramInt);
  }
  
  /**
   * Copies the message fields into a fresh key.
   */
  @Override
  public ResourceKey getResourceKey()
  {
    ResourceKey localResourceKey = new ResourceKey();
    localResourceKey.mContentType = getContentType();
    localResourceKey.mValue = getFileId();
    localResourceKey.mAesKey = getAuthInfo2();
    localResourceKey.mEncryptKey = getFileKey();
    localResourceKey.mRandomKey = getRandomKey();
    localResourceKey.mSessionId = getSessionId();
    localResourceKey.mSize = getEffectiveFileSize();
    // If either the file id or the AES key is empty, the URL becomes the value. The other fields
    // keep what was copied above.
    if ((TextUtils.isEmpty(localResourceKey.mValue)) || (TextUtils.isEmpty(localResourceKey.mAesKey))) {
      localResourceKey.mValue = getUrl();
    }
    return localResourceKey;
  }
  
  @Override
  protected MessageNano parseContent(byte[] paramArrayOfByte)
  {
    // A parse failure is logged and returns null instead of throwing.
    WwRichmessage.FileMessage localFileMessage;
    try
    {
      localFileMessage = WwRichmessage.FileMessage.parseFrom(paramArrayOfByte);
    }
    catch (Exception localException)
    {
      Log.w("ImageMessageItem", "parseMessage", new Object[] { localException });
      localFileMessage = null;
    }
    return localFileMessage;
  }
  
  @Override
  protected CardModel.Card buildMessageSummary()
  {
    CardModel.Card localCard = new CardModel.Card();
    generateImageContent(getRawMessage());
    // A fixed summary string that does not depend on the message content.
    localCard.setSummary(ResourceUtils.getString(2131824521));
    return localCard;
  }
  
  @Override
  protected int getLayoutType(boolean paramBoolean)
  {
    int i;
    // Layout type 1 when the flag is set, 6 otherwise.
    if (paramBoolean) {
      i = 1;
    } else {
      i = 6;
    }
    return i;
  }

  /** The IV of a picture kept on the WeChat CDN, as text. */
  public String getFileIv()
  {
    WwRichmessage.FileMessage file = getFileContent();
    return file == null ? "" : StringUtils.toUtf8String(file.fileIv);
  }

  /** The key that lets the WeChat CDN hand out the picture, as text. */
  public String getAuthKey()
  {
    WwRichmessage.FileMessage file = getFileContent();
    return file == null ? "" : StringUtils.toUtf8String(file.wechatAuthKey);
  }

  /** The secret of a picture kept on the WeChat CDN, as text. */
  public String getFileSecret()
  {
    WwRichmessage.FileMessage file = getFileContent();
    return file == null ? "" : StringUtils.toUtf8String(file.fileSecret);
  }
}
