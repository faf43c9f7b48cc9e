/*
 * Builds the notice shown when someone acts on a collection. The raw bytes decode to an op-ack
 * protobuf, and the acting user is looked up asynchronously; content and summary are set only when
 * that lookup succeeds. The returned card itself stays empty. The text comes from a resource
 * filled with the operator's name and the bracketed collection title, and the title becomes a link
 * whose target depends on whether the current account owns the collection.
 */
package unnamed;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.tencent.wecomponent.MK;
import com.tencent.wework.collect.api.Collection;
import com.tencent.wework.collect.api.CollectionPreviewActivity_Param;
import com.tencent.wework.collect.api.ICollect;
import com.tencent.wework.collect.api.ViewCollectionSubmissionActivity_Param;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.login.api.IAccount;

public class CollectionOpNotifyMessageItem extends MessageCard {
  @Override
  protected CardModel.Card buildMessageSummary() {
    final CardModel.Card card = new CardModel.Card();
    try {
      RTXReplaceProtocol.WWCollectOpAckMsg opAckMsg = RTXReplaceProtocol.WWCollectOpAckMsg.parseFrom(getRawBytes());
      final Collection collection = new Collection(opAckMsg.detail);
      IUserManager.get().getUserByIdWithScene(opAckMsg.opvid, 4, 0L, new IGetUserCallback() {
            @Override
            public void onResult(int errorCode, User user) {
              if (errorCode == 0 && user != null) {
                String str;
                // The operator appears as a fixed resource string when they are the current
                // account. Otherwise their display name is shown, resolved with their nickname in
                // this conversation.
                if (user.getRemoteId() == MK.service(IAccount.class).getVid()) {
                  str = ResourceUtils.getString(R.string.bq3);
                } else {
                  str = user.getDisplayName(ConversationManager.getInstance().getConversationNickName(
                          user.getRemoteId(), CollectionOpNotifyMessageItem.this.getConversationID()), false, 0);
                } 
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                sb.append(collection.getTitle());
                sb.append("]");
                // The link span starts title length plus 2 before the end of the text, so it
                // covers both brackets. For a 6-character title in a 30-character text, it runs
                // from 22 to 30. The resource must therefore end with the bracketed title.
                String text = ResourceUtils.getString(
                        R.string.c38, new Object[] { str, sb.toString() });
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                // the bracketed collection title at the end of the text opens the collection
                LinkSpanner.setClickableSpan(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    Intent intent;
                    // The collection's owner opens its preview, and anyone else opens the
                    // submission view. Both intents carry the collection and the conversation id.
                    if (collection.getOwnerVid().longValue() == MK.service(IAccount.class).getCurrentVid()) {
                      CollectionPreviewActivity_Param param = new CollectionPreviewActivity_Param();
                      param.collection = collection;
                      param.conversationId = CollectionOpNotifyMessageItem.this.getConversationId();
                      intent = ICollect.get().obtainIntent_CollectionPreviewActivity(
                              ResourceUtils.appContext, param);
                    } else {
                      CollectionOpNotifyMessageItem collectionOpNotifyMessageItem = CollectionOpNotifyMessageItem.this;
                      ViewCollectionSubmissionActivity_Param param = new ViewCollectionSubmissionActivity_Param();
                      param.collection = collection;
                      param.conversationId = collectionOpNotifyMessageItem.getConversationId();
                      intent = ICollect.get().obtainIntent_ViewCollectionSubmissionActivity(
                              ResourceUtils.appContext, param);
                    }
                    ResourceUtils.startActivity(intent);
                  }
                }, LinkColor.DEFAULT_COLOR, spannableStringBuilder, text
                  
                  .length() - collection.getTitle().length() - 2, text.length(), 33);
                // The clickable span goes into the content, while the summary keeps the plain
                // text.
                CollectionOpNotifyMessageItem.this.setContent(spannableStringBuilder);
                CollectionOpNotifyMessageItem.this.setSummary(text);
              } 
            }
          });
    } catch (Throwable throwable) {
      // Any throwable from decoding or from setting up the lookup is printed, and the empty card
      // is returned.
      throwable.printStackTrace();
    } 
    return card;
  }
}
