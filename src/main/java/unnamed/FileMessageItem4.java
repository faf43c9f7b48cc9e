/*
 * Message item for file messages: it parses raw bytes into a WwRichmessage.FileMessage, builds a
 * ResourceKey from the item's file fields and gives a fixed summary text. The IV, auth key and
 * secret getters read getFileContent and turn its bytes into UTF-8 text.
 */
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
  public String getAbstractText(CardModel.ItemContext itemContext, int position)
  {
    // Ignores the context and delegates to getUrlText for the given position.
    return getUrlText(position);
  }
  
  @Override
  public ResourceKey getResourceKey()
  {
    ResourceKey resourceKey = new ResourceKey();
    resourceKey.mContentType = getContentType();
    resourceKey.mValue = getFileId();
    resourceKey.mAesKey = getAuthInfo2();
    resourceKey.mEncryptKey = getFileKey();
    resourceKey.mRandomKey = getRandomKey();
    resourceKey.mSessionId = getSessionId();
    resourceKey.mSize = getEffectiveFileSize();
    // When either the file id or the AES key is empty, the key falls back to the message URL as
    // its value, while the other fields stay as read.
    if ((TextUtils.isEmpty(resourceKey.mValue)) || (TextUtils.isEmpty(resourceKey.mAesKey))) {
      resourceKey.mValue = getUrl();
    }
    return resourceKey;
  }
  
  @Override
  protected MessageNano parseContent(byte[] data)
  {
    WwRichmessage.FileMessage fileMessage;
    try
    {
      fileMessage = WwRichmessage.FileMessage.parseFrom(data);
    }
    catch (Exception exception)
    {
      // Any parse failure is logged and yields null instead of propagating.
      Log.w("ImageMessageItem", "parseMessage", new Object[] { exception });
      fileMessage = null;
    }
    return fileMessage;
  }
  
  @Override
  protected CardModel.Card buildMessageSummary()
  {
    CardModel.Card card = new CardModel.Card();
    // Called on the raw message before the fixed summary string is set.
    generateImageContent(getRawMessage());
    card.setSummary(ResourceUtils.getString(2131824521));
    return card;
  }
  
  @Override
  protected int getLayoutType(boolean isSet)
  {
    int i;
    // Layout 1 when isSet is true, otherwise 6.
    if (isSet) {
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
    // Without file content the result is an empty string.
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
