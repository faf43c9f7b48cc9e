/*
 * Base class for message items that can carry a quoted message. refreshQuoteInfo reads the quote
 * extension from the message's extra content into mExtraQuote and rebuilds mQuoteItems. A quote of
 * content type 123 becomes a single text item holding the summary of the forwarded batch. Any
 * other quote goes through buildQuoteItems, which picks the ForwardMessage extension matching its
 * content type, serializes it into a new Message and builds items from that. The uin, time,
 * app-name and sender-name accessors read mExtraQuote and return 0 or "" when it is absent.
 * getQuoteSummary and buildQuoteText turn the built items into display text, so they reflect the
 * most recent refreshQuoteInfo call.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.text.TextUtils;

import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class QuotableMessageItem extends RevokedMessageItem {
    /**
     * Filled only by refreshQuoteInfo from the message's extra content; null means no quote is
     * known.
     */
    private WwMessage.ExtraQuoteMessage mExtraQuote;
    /**
     * Cleared and refilled by refreshQuoteInfo; callers only get a read-only view of it through
     * getQuoteItems.
     */
    private List<BaseMessageItem2> mQuoteItems = new ArrayList();

    /**
     * A flag value marks a quote when ResourceUtils.hasFlag finds the 512 bit in it.
     */
    public static boolean hasQuoteFlag(int i) {
        return ResourceUtils.hasFlag(i, 512L);
    }

    /**
     * Turns content type 80 into 2 and passes every other value through, so 80 gives 2 and 7 stays
     * 7.
     */
    private static int mapContentType(int i) {
        return i != 80 ? i : 2;
    }

    /**
     * This overload keeps the quoted message's original content type.
     */
    public static List<BaseMessageItem2> buildQuoteItems(WwRichmessage.ForwardMessage forwardMessage, WwConversation.Conversation conversation) {
        return buildQuoteItems(forwardMessage, conversation, false);
    }

    /**
     * The predicates are tested in order and the first match picks the extension. Image, file and
     * voice all read fILEMESSAGE, link and WeApp messages read lINKMESSAGE, and any unmatched type
     * reads bYTEMESSAGES. When mapType is true, type 80 is rewritten to 2 before the items are
     * built.
     */
    public static List<BaseMessageItem2> buildQuoteItems(WwRichmessage.ForwardMessage forwardMessage, WwConversation.Conversation conversation, boolean mapType) {
        ExtendableMessageNano extendableMessageNano;
        ArrayList arrayList = new ArrayList();
        if (BaseMessageItem2.isTextMessage(forwardMessage.contenttype) || BaseMessageItem2.isContentType80(forwardMessage.contenttype)) {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.rICHMESSAGE);
        } else if (BaseMessageItem2.isImageMessage(forwardMessage.contenttype)) {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
        } else if (BaseMessageItem2.isFileMessage(forwardMessage.contenttype)) {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
        } else if (BaseMessageItem2.isVoiceMessage(forwardMessage.contenttype)) {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
        } else if (BaseMessageItem2.isForwardMessage(forwardMessage.contenttype)) {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.fORWARDMESSAGES);
        } else if (BaseMessageItem2.isLink(forwardMessage.contenttype)) {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.lINKMESSAGE);
        } else if (BaseMessageItem2.isContentTypeSix(forwardMessage.contenttype)) {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.lOCATIONMESSAGE);
        } else if (BaseMessageItem2.isDynamicExpression(forwardMessage.contenttype)) {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.eMOTIONMESSAGE);
        } else if (BaseMessageItem2.isVideoMessage(forwardMessage.contenttype)) {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.vIDEOMESSAGE);
        } else if (BaseMessageItem2.isWeAppMessage(forwardMessage.contenttype)) {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.lINKMESSAGE);
        } else {
            extendableMessageNano = (ExtendableMessageNano) forwardMessage.getExtension(WwRichmessage.bYTEMESSAGES);
        }
        // An absent extension produces no item, and an empty list is returned.
        if (extendableMessageNano != null) {
            // A new Message is built carrying only content type, content bytes and sender uin from
            // the forwarded message. Items are then created from it in the given conversation,
            // with null as the first argument.
            Message newMessage = Message.NewMessage();
            WwMessage.Message message = new WwMessage.Message();
            message.contentType = mapType ? mapContentType(forwardMessage.contenttype) : forwardMessage.contenttype;
            message.content = extractContent(forwardMessage, extendableMessageNano);
            message.sender = forwardMessage.uin;
            newMessage.setInfo(message);
            arrayList.addAll(BaseMessageItem2.buildMessageItems(null, conversation, newMessage));
        }
        return arrayList;
    }

    /**
     * A bytes-message extension already holds raw content, so its content field is returned
     * directly. Any other extension is serialized again with MessageNano.toByteArray.
     */
    private static byte[] extractContent(WwRichmessage.ForwardMessage forwardMessage, ExtendableMessageNano extendableMessageNano) {
        if (!forwardMessage.hasExtension(WwRichmessage.bYTEMESSAGES) || !(extendableMessageNano instanceof WwRichmessage.BytesMessage)) {
            return MessageNano.toByteArray(extendableMessageNano);
        }
        return ((WwRichmessage.BytesMessage) extendableMessageNano).content;
    }

    public static boolean isQuoteMessage(WwMessage.Message message) {
        // A null message is treated as not quoting anything.
        if (message == null) {
            return false;
        }
        return hasQuoteFlag(message.flag);
    }

    public List<BaseMessageItem2> getQuoteItems() {
        // Read-only view of the live list, so it shows the items of later refreshes without being
        // fetched again.
        return Collections.unmodifiableList(this.mQuoteItems);
    }

    /**
     * Empty when no quote was read, when the quote is marked as an empty reply, or when this
     * item's own content is empty.
     */
    public boolean isQuoteEmpty() {
        if (this.mExtraQuote == null) {
            return true;
        }
        if (this.mExtraQuote.isEmptyReply) {
            return true;
        }
        return StringUtils.isEmpty(getContent());
    }

    protected final void refreshQuoteInfo() {
        BaseMessageItem2 createFromNano;
        // The list is cleared first, so every early return below leaves it empty.
        this.mQuoteItems.clear();
        if (getMessage() == null) {
            return;
        }
        WwMessage.Message info = getMessage().getInfo();
        if (info == null) {
            return;
        }
        if (info.extraContent != null) {
            this.mExtraQuote = info.extraContent.getExtension(WwMessage.qUOTEMESSAGE);
        }
        if (this.mExtraQuote == null) {
            return;
        }
        if (this.mExtraQuote.message == null) {
            return;
        }
        // A batch of forwarded messages is only shown through its summary. The extension must be
        // present and non-empty, and must produce a MultipleMessageItem. The summary text is then
        // wrapped as a type 2 rich message, giving at most one quote item.
        if (BaseMessageItem2.isContentType123(this.mExtraQuote.message.contenttype)) {
            WwRichmessage.ForwardMessages forwardMessages = this.mExtraQuote.message.getExtension(WwRichmessage.fORWARDMESSAGES);
            if (!(forwardMessages == null || ResourceUtils.isEmpty(forwardMessages.messages) || (createFromNano = BaseMessageItem2.createFromNano(123, forwardMessages)) == null || !(createFromNano instanceof MultipleMessageItem))) {
                WwRichmessage.RichMessage buildTextualMessage = AppConfig2.buildTextualMessage(createFromNano.getSummary());
                if (buildTextualMessage != null) {
                    this.mQuoteItems.add(BaseMessageItem2.createFromNano(2, buildTextualMessage));
                }
            }
        } else {
            // Every other quoted type is rebuilt through buildQuoteItems in this item's
            // conversation, with content types left unmapped.
            this.mQuoteItems.addAll(buildQuoteItems(this.mExtraQuote.message, getConversation()));
        }
        Logger2.d("QuotableMessageItem", "refreshQuoteInfo ret size", ResourceUtils.size(this.mQuoteItems));
    }

    public long getQuoteUin() {
        if (this.mExtraQuote == null || this.mExtraQuote.message == null) {
            return 0;
        }
        return this.mExtraQuote.message.uin;
    }

    public long getQuoteTime() {
        if (this.mExtraQuote == null || this.mExtraQuote.message == null) {
            return 0;
        }
        return this.mExtraQuote.message.time;
    }

    /**
     * Resolves the quoted sender's name within this item's own conversation.
     */
    public CharSequence getQuoteName() {
        return getSenderName(getConversationID());
    }

    public String getQuoteAppName() {
        // "" when there is no quote or no app info; otherwise the app info bytes are converted to
        // a string.
        if (this.mExtraQuote == null || this.mExtraQuote.appinfo == null) {
            return "";
        }
        return StringUtils.bytesToString(this.mExtraQuote.appinfo);
    }

    /**
     * Walks the quote items and puts a line break before each item after the first. Code messages
     * become a fixed string. Forwards use the summaryText3 template or their summary. Location and
     * file or link items get a label prefix. Anything else appends its summary.
     */
    public CharSequence getQuoteSummary() {
        String string;
        CharSequence charSequence = "";
        for (BaseMessageItem2 baseMessageItem2 : this.mQuoteItems) {
            CharSequence charSequence2 = charSequence;
            if (!TextUtils.isEmpty(charSequence)) {
                charSequence2 = TextUtils.concat(charSequence, StringUtils.lineBreak());
            }
            if (baseMessageItem2 instanceof RichMessageItem2) {
                if (((RichMessageItem2) baseMessageItem2).isCodeMessage2()) {
                    charSequence2 = ResourceUtils.getString(R.string.byu);
                } else {
                    charSequence2 = TextUtils.concat(charSequence2, baseMessageItem2.getContent());
                }
            } else if (BaseMessageItem2.isForwardMessage(baseMessageItem2.getContentType())) {
                if (!StringUtils.isEmpty(baseMessageItem2.getSummaryText3())) {
                    charSequence2 = TextUtils.concat(charSequence2, ResourceUtils.getString(R.string.bxn, baseMessageItem2.getSummaryText3()));
                } else {
                    charSequence2 = TextUtils.concat(charSequence2, baseMessageItem2.getSummary());
                }
            } else if (BaseMessageItem2.isContentType80(baseMessageItem2.getContentType())) {
                // Content of type 80 loses its first eight characters when longer than eight. For
                // example, "abcdefgh1234" becomes "1234", while "abcdefgh" is kept whole.
                String charSequence3 = baseMessageItem2.getContent().toString();
                if (charSequence3.length() > 8) {
                    charSequence3 = charSequence3.substring(8);
                }
                charSequence2 = TextUtils.concat(charSequence2, charSequence3);
            } else if (BaseMessageItem2.isContentTypeSix(baseMessageItem2.getContentType())) {
                String string2 = ResourceUtils.getString(R.string.byz);
                CharSequence summaryDisplay2 = baseMessageItem2.getSummaryDisplay2();
                if (StringUtils.isEmpty(summaryDisplay2)) {
                    charSequence2 = string2;
                } else {
                    charSequence2 = String.format("%s%s", string2, summaryDisplay2);
                }
            } else if (BaseMessageItem2.isFileOrLink(baseMessageItem2)) {
                String string3 = ResourceUtils.getString(R.string.byx);
                // The link title follows the label when there is one; a missing link message or an
                // empty title leaves just the label.
                WwRichmessage.LinkMessage linkMessage = baseMessageItem2.getLinkMessage();
                if (linkMessage != null) {
                    string = StringUtils.bytesToString(linkMessage.title);
                } else {
                    string = null;
                }
                if (StringUtils.isNullOrEmpty(string)) {
                    charSequence2 = string3;
                } else {
                    charSequence2 = String.format("%s%s", string3, string);
                }
            } else {
                charSequence2 = TextUtils.concat(charSequence2, baseMessageItem2.getSummary());
            }
            charSequence = charSequence2;
        }
        return charSequence;
    }

    /**
     * In group conversations a sender line comes first when a sender name is found. The result
     * reads: bs7 string, sender line, quote summary, bs7 string, line break, "------", line break,
     * this item's content, line break.
     */
    public CharSequence buildQuoteText() {
        CharSequence charSequence = "";
        if (ConversationManager.getInstance().isGroupConversation(getConversationId())) {
            // Passes a null conversation id when resolving the sender's display name.
            CharSequence senderName = getSenderName(null);
            String str = "";
            if (!StringUtils.isEmpty(senderName)) {
                charSequence = TextUtils.concat(ResourceUtils.getString(R.string.brc, senderName, str), StringUtils.lineBreak());
            }
        }
        CharSequence quoteSummary = getQuoteSummary();
        CharSequence content = getContent();
        return TextUtils.concat(ResourceUtils.getString(R.string.bs7), charSequence, quoteSummary, ResourceUtils.getString(R.string.bs7), StringUtils.lineBreak(), "------", StringUtils.lineBreak(), content, StringUtils.lineBreak());
    }

    /**
     * Only a positive quote uin is looked up; 0, which the accessors return when no quote is
     * loaded, or a missing conversation state gives "".
     */
    public CharSequence getSenderName(ConversationID conversationID) {
        ConversationUser conversationState;
        long quoteUin = getQuoteUin();
        if (quoteUin > 0 && (conversationState = ConversationManager.getInstance().getConversationState(quoteUin)) != null) {
            return conversationState.getConversationDisplayName(conversationID, true);
        }
        return "";
    }
}
