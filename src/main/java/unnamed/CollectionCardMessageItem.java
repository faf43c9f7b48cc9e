/*
 * Represents a collection card message whose raw bytes decode to a collect-card protobuf; its
 * detail supplies the title used by the summary display. The summary itself is filled in later by
 * an asynchronous lookup of the collection's creator. buildMessageSummary therefore returns an
 * empty card, and summary text appears only when that callback succeeds.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.collect.api.Collection;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;

public class CollectionCardMessageItem extends BaseMessageItem2<RTXReplaceProtocol.WWCollectCardMsg> {
  @Override
  public String getAbstractText(CardModel.ItemContext itemContext, int position) {
    // Ignores both arguments and always wraps one fixed resource string in a dark-grey div.
    return String.format("<div style=\"color:#262626;\">%s</div>", new Object[] { ResourceUtils.getString(R.string.cdz) });
  }
  
  @Override
  public CharSequence getSearchHighlightText() {
    return getSummary();
  }
  
  @Override
  protected MessageNano parseContent(byte[] bytes) {
    try {
      RTXReplaceProtocol.WWCollectCardMsg cardMsg = RTXReplaceProtocol.WWCollectCardMsg.parseFrom(bytes);
      return cardMsg;
    } catch (Exception exception) {
      Logger2.log("CollectionCardMessageItem", new Object[] { "parseMessage", exception });
    } 
    // Parse failures are logged and give null rather than an exception.
    return null;
  }
  
  /**
   * Decodes the raw bytes afresh on each call. A malformed payload prints its stack trace and
   * returns null.
   */
  public RTXReplaceProtocol.WWCollectCardMsg parseCardMessage() {
    try {
      RTXReplaceProtocol.WWCollectCardMsg cardMsg = RTXReplaceProtocol.WWCollectCardMsg.parseFrom(getRawBytes());
      return cardMsg;
    } catch (InvalidProtocolBufferNanoException exception) {
      exception.printStackTrace();
      return null;
    } 
  }
  
  @Override
  public CharSequence getSummaryDisplay2() {
    if (getRawMessage() == null) {
      Logger2.log("CollectionCardMessageItem", new Object[] { "message is null" });
      return "";
    } 
    RTXReplaceProtocol.WWCollectCardMsg cardMsg = parseCardMessage();
    // A missing message, a failed decode or an absent detail all give an empty string.
    if (cardMsg == null || cardMsg.detail == null)
      return ""; 
    return StringUtil.bytesToString(cardMsg.detail.title);
  }
  
  @Override
  protected CardModel.Card buildMessageSummary() {
    CardModel.Card card = new CardModel.Card();
    if (getRawMessage() == null) {
      Logger2.log("CollectionCardMessageItem", new Object[] { "message is null" });
      return card;
    } 
    RTXReplaceProtocol.WWCollectCardMsg cardMsg = parseCardMessage();
    if (cardMsg == null || cardMsg.detail == null)
      return card; 
    final Collection collection = new Collection(cardMsg.detail);
    IUserManager.get().getUserByIdWithScene(collection.getCreatorVid(), 4, 0L, new IGetUserCallback() {
      @Override
      public void onResult(int errorCode, User user) {
        // On a lookup error or a missing user, the summary is left unchanged. The user object is
        // not used beyond this check.
        if (errorCode == 0 && user != null) {
          StringBuilder builder = new StringBuilder();
          builder.append(ResourceUtils.getString(2131823718, new Object[] { collection.getTitle() }));
          CollectionCardMessageItem.this.setSummary(builder.toString());
        } 
      }
    });
    return card;
  }
  
  @Override
  protected int getLayoutType(boolean flag) {
    int layoutType;
    if (flag) {
      layoutType = 140;
    } else {
      layoutType = 141;
    } 
    return layoutType;
  }
}
