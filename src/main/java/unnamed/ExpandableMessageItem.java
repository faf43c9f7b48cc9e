/*
 * Wraps a message whose content is a list of forwarded messages and turns it into chat-list
 * display data. buildMessageSummary, reached through expand, reads at most the first four
 * forwarded messages. It fills the fields that getTextLines, getPlainText, getSearchHighlightText,
 * getSummaryDisplay and getConversationTypeCode read later, so those return empty or default
 * values until it has run. toMessage and getInnerForwardItem work on a serialized copy of the raw
 * message. They flatten nested forwards up to depth 3 before building a new message from it.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExpandableMessageItem extends BaseMessageItem2<WwRichmessage.ForwardMessages> {

    /**
     * Display lines, one per forwarded message shown. The list is cleared and refilled on each
     * summary build, and getTextLines returns it as is.
     */
    private List<CharSequence> contentList = new ArrayList<>();
    /**
     * Conversation type of the last forwarded message the summary loop read. It is null before any
     * build, and getConversationTypeCode maps null to 0.
     */
    private Integer convType;
    /**
     * Text of the shown messages without markdown conversion, with empty entries skipped. Each
     * summary build replaces it with a new builder.
     */
    private StringBuilder plainText;
    /** The forwarded messages' text as the summary was last built; search highlights it. */
    private StringBuilder summaryBuilder;

    /**
     * Rewrites forwardMessages.messages in place and returns the same object; null input or empty
     * messages come back untouched. Null entries are dropped. A pic/text entry carrying nested
     * forwards is replaced by those nested messages, each first passed to fillForwardMessage with
     * its parent. A forward entry is kept and, while the depth budget is above 0, its nested list
     * is rewritten by a recursive call.
     */
    private static WwRichmessage.ForwardMessages transformMixedMessages(WwRichmessage.ForwardMessages forwardMessages, int deepth) {
        if (forwardMessages != null && !ResourceUtils.isEmpty(forwardMessages.messages)) {
            List<WwRichmessage.ForwardMessage> transformMessages = new ArrayList();
            WwRichmessage.ForwardMessage[] forwardMessageArr = forwardMessages.messages;
            int length = forwardMessageArr.length;
            int i = 0;
            // The budget is shared by siblings at this level. With deepth 2 and three forward
            // entries, the first recurses with 1, the second with 0, and the third is kept without
            // recursion.
            int deepth2 = deepth;
            while (i < length) {
                WwRichmessage.ForwardMessage message = forwardMessageArr[i];
                if (message != null) {
                    Logger2.debug("ForwardMessageItem", "transformInnerMixedMessages contenttype", Integer.valueOf(message.contenttype), "deepth", Integer.valueOf(deepth2));
                    if (BaseMessageItem2.isPicTxtMessage(message.contenttype) && message.hasExtension(WwRichmessage.fORWARDMESSAGES)) {
                        Collection<WwRichmessage.ForwardMessage> picTxtMessages = ResourceUtils.asList(message.getExtension(WwRichmessage.fORWARDMESSAGES).messages);
                        for (WwRichmessage.ForwardMessage item : picTxtMessages) {
                            MultipleMessageItem.fillForwardMessage(message, item);
                        }
                        transformMessages.addAll(picTxtMessages);
                    } else if (deepth2 <= 0 || !BaseMessageItem2.isForwardMessage(message.contenttype)) {
                        transformMessages.add(message);
                    } else {
                        transformMessages.add(message);
                        deepth2--;
                        // The returned value is discarded. The effect comes from the recursive
                        // call reassigning the messages array of the object getExtension returned.
                        transformMixedMessages(message.getExtension(WwRichmessage.fORWARDMESSAGES), deepth2);
                    }
                }
                i++;
            }
            // Null entries were never added, so the new array can be shorter than the old one;
            // pic/text expansion can make it longer.
            forwardMessages.messages = transformMessages.toArray(new WwRichmessage.ForwardMessage[transformMessages.size()]);
        }
        return forwardMessages;
    }

    @Override
    public String getAbstractText(CardModel.ItemContext itemContext, int position) {
        return ResourceUtils.getString(R.string.str09b2);
    }

    @Override
    public ResourceKey getResourceKey() {
        CharSequence messageTitle = getSummaryText3();
        // convType is only set by buildMessageSummary, so before that runs the code checked here
        // is 0.
        if (ConversationItem2.isGroup(getConversationTypeCode()) && getRawMessage() != null) {
            messageTitle = BaseMessageItem2.getForwardMessageTitle(ResourceUtils.getString(R.string.str0d8f), getRawMessage().isHistoryForward);
        }
        return new ResourceKey(getContentType(), TextUtils.concat(ResourceUtils.getString(R.string.str0a26), messageTitle));
    }

    @Override
    public CharSequence getSummaryDisplay() {
        // extraContent is the forward title that buildMessageSummary sets.
        return TextUtils.concat(ResourceUtils.getString(R.string.chat_multiple_message_list_tip), StringUtil.toDisplayText(this.extraContent));
    }

    /** Builds the forwarded messages' lines, plain text and summary (getTextLines, getPlainText). */
    public void expand() {
        buildMessageSummary();
    }

    public CharSequence getPlainText() {
        return StringUtil.toCharSequence(this.plainText);
    }

    public Message toMessage() {
        WwMessage.Message pbMessage;
        if (getRawMessage() == null) {
            return null;
        }
        // Serializing and reparsing gives a separate object, so the in-place rewrite below leaves
        // the raw message unchanged.
        byte[] rawData = MessageNano.toByteArray(getRawMessage());
        try {
            // Nested forwards are flattened with a depth budget of 3.
            WwRichmessage.ForwardMessages innerMostForwardMsg = transformMixedMessages(WwRichmessage.ForwardMessages.parseFrom(rawData), 3);
            pbMessage = WwMessage.Message.parseFrom(MessageNano.toByteArray(getMessageInfo()));
            // The item's message info is kept, and only its content is swapped for the flattened
            // list.
            pbMessage.content = MessageNano.toByteArray(innerMostForwardMsg);
            return BaseMessageItem2.createFromPbMessage(getConversationId(), pbMessage).getMessage();
        } catch (Exception e) {
            Logger2.warn("ForwardMessageItem", "transformInnerMixedMessages", e);
        }
        return null;
    }

    /**
     * Rebuilds an item from the flattened message; null unless that item is again an ExpandableMessageItem.
     */
    public ExpandableMessageItem getInnerForwardItem() {
        BaseMessageItem2 card;
        Message forwardMessage = toMessage();
        ExpandableMessageItem result = null;
        WwMessage.Message firstForwardMessage;
        if (forwardMessage != null && (firstForwardMessage = forwardMessage.getInfo()) != null) {
            card = BaseMessageItem2.createFromPbMessage(getConversationId(), firstForwardMessage);
        } else {
            card = null;
        }
        if (card instanceof ExpandableMessageItem) {
            result = (ExpandableMessageItem) ResourceUtils.unwrap(card);
        }

        return result;
    }

    @Override
    public List<CharSequence> getTextLines() {
        return this.contentList;
    }

    @Override
    public int getConversationTypeCode() {
        Integer num = this.convType;
        if (num == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public String getTitleText() {
        if (getRawMessage() == null) {
            return null;
        }
        return StringUtil.toText(getRawMessage().messageTitle);
    }

    @Override
    public CharSequence getSearchHighlightText() {
        return StringUtil.toCharSequence(this.summaryBuilder);
    }

    @Override
    public WwRichmessage.ForwardMessages getForwardMessages() {
        return getRawMessage();
    }

    @Override
    protected MessageNano parseContent(byte[] buffer) {
        // Stays null when parseFrom throws, so a bad buffer gives null after the warning.
        WwRichmessage.ForwardMessages mesasgeEntity = null;
        try {
            mesasgeEntity = WwRichmessage.ForwardMessages.parseFrom(buffer);
            return mesasgeEntity;
        } catch (Exception e) {
            Logger2.warn("ForwardMessageItem", "parseMessage", e);
            return mesasgeEntity;
        }
    }

    @Override
    public CharSequence getSummaryDisplay2() {
        return getSummaryText3();
    }

    /**
     * With no raw message, returns an empty card and leaves the display fields untouched.
     * Otherwise it clears and refills contentList, plainText, summaryBuilder, extraContent and
     * convType from at most four forwarded messages: with six messages, only the first four are
     * read.
     */
    @Override
    protected CardModel.Card buildMessageSummary() {
        CharSequence gContent;
        CardModel.Card result = new CardModel.Card();
        if (getRawMessage() == null) {
            Logger2.warn("ForwardMessageItem", "message is null");
            return result;
        }
        this.contentList.clear();
        this.plainText = new StringBuilder();
        gContent = StringUtil.toCharSequence(StringUtil.toText(getRawMessage().messageTitle));
        // Marks the item read when the forward is a history forward.
        setRead(getRawMessage().isHistoryForward);
        this.extraContent = getForwardMessageTitle(gContent.toString(), getRawMessage().isHistoryForward);
        WwRichmessage.ForwardMessage[] arrMessage = getRawMessage().messages;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (int i = 0; i < Math.min(arrMessage.length, 4); i++) {
                // Separators go only between entries: the first entry adds none, and plain text
                // adds none while everything before it was empty.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(StringUtil.getSeparator());
                }
                if (this.plainText.length() > 0) {
                    this.plainText.append(StringUtil.getSeparator());
                }
                WwRichmessage.ForwardMessage tmp = arrMessage[i];
                this.convType = tmp.convType;
                // This display form (last argument true) feeds the lines and search text. The
                // second call, with false, feeds plain text only.
                gContent = generateForwardContent(getConversationId(), tmp, false, true, true);
                // Entries with content type 80 go through MarkdownConverter before display.
                if (tmp.contenttype == 80) {
                    gContent = MarkdownConverter.fromMarkdown(gContent.toString(), null, null, null, null).toString();
                }
                this.contentList.add(gContent);
                stringBuilder.append(gContent);
                gContent = generateForwardContent(getConversationId(), tmp, false, true, false);
                if (!TextUtils.isEmpty(gContent)) {
                    this.plainText.append(gContent);
                }
            }
        } catch (Exception e) {
            // An exception ends the loop early, but whatever was built so far is still kept and
            // published below.
            Logger2.warn("ForwardMessageItem", "generateForwardContent", e);
        }

        this.summaryBuilder = stringBuilder;
        // The card's summary text depends only on whether the forward is a history forward, not on
        // the messages.
        if (BaseMessageItem2.isHistoryForward(getRawMessage())) {
            result.setSummary(ResourceUtils.getString(R.string.str0d90));
        } else {
            result.setSummary(ResourceUtils.getString(R.string.str0a26));
        }
        return result;
    }

    @Override
    protected int getLayoutType(boolean isSelf) {
        return isSelf ? 12 : 13;
    }
}
