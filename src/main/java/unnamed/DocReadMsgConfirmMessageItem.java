/*
 * Builds the text of a document-read confirmation. buildMessageSummary sets a view type and flag
 * and resolves the reader's name from operateVid, using a localized string for the current user
 * and cached user info otherwise. It then picks one of two string templates by the message type.
 * The plain form becomes the card summary, and the same template with a colored, space-prefixed
 * label becomes mContentText.
 */
package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.ConversationEngineDefine.ConversationUser;
import unnamed.CardModel.Card;

@KeepAnnotation
public final class DocReadMsgConfirmMessageItem extends BaseMessageItem2<WwRichmessage.DocReadMsgConfirmMsg> {
    public final String getDocTitle() {
        WwRichmessage.DocReadMsgConfirmMsg obj = getMessageEntity();
        return StringUtil.utf8String(obj != null ? obj.docTitle : null);
    }

    @Override
    protected MessageNano parseContent(byte[] originData) throws InvalidProtocolBufferNanoException {
        MessageNano obj = WwRichmessage.DocReadMsgConfirmMsg.parseFrom(originData);
        return obj;
    }

    @Override
    protected Card buildMessageSummary() {
        this.setViewType(172);
        this.addFlag(256);
        Card card = new Card();
        // With no entity, vid falls back to 0 and still goes through the same isSelf check and
        // user lookup.
        long l = 0L;
        long vid;
        WwRichmessage.DocReadMsgConfirmMsg obj = getMessageEntity();
        String who = "";
        if (obj != null) {
            vid = obj.operateVid;
        }
        else {
            vid = l;
        }
        if (ConversationUser.isSelf(vid)) {
            who = ResourceUtils.getString(R.string.mail_folder_inbox);
        } else {
            // If the lookup returns null, who stays the empty string and the templates get an
            // empty name.
            ConversationUser s = ConversationManager.getInstance().getUserInfo(vid);
            if (s != null) {
                who = s.getDisplayName(false);
                if (who == null) {
                    who = "";
                }
            }
        }
        String wework = ResourceUtils.getString(R.string.chatitem_doc_text);
        String coloredWework = ColorTextFormatter.colorText(wework);
        WwRichmessage.DocReadMsgConfirmMsg obj2 = getMessageEntity();
        int msgType = obj2 != null ? obj2.type : 0;
        CharSequence msgText;
        // Type 1 uses the template that also takes the document title; any other type, including 0
        // for a missing entity, uses the shorter template.
        if (msgType == 1) {
            CharSequence msgSummary = ResourceUtils.getString(R.string.chatitem_readed_text_for_docnewer, who, getDocTitle(), wework);
            card.setSummary(msgSummary);
            // The summary gets the plain label, while the displayed text gets the colored label
            // behind a leading space.
            msgText = ResourceUtils.getString(R.string.chatitem_readed_text_for_docnewer, who, getDocTitle(), ' ' + coloredWework);
        } else {
            CharSequence msgSummary = ResourceUtils.getString(R.string.chatitem_readed_text, who, wework);
            card.setSummary(msgSummary);
            msgText = ResourceUtils.getString(R.string.chatitem_readed_text, who, ' ' + coloredWework);
        }
        this.mContentText = msgText;
        return card;
    }
}
