/*
 * Turns a parsed LinkMessage into what a chat list shows: an HTML abstract, a title, a summary
 * card and a view type. parseContent decodes the raw bytes through parseLinkMessage, and the other
 * methods read the result back through the inherited getLinkMessage() and getMessageProto()
 * accessors. Each output method sorts the message by testing which kind it is (name card, journal,
 * app message, document extension, or tcnt, mail or tcnt2 document) and takes the first branch
 * that matches. When a message fits several kinds, the order of those tests decides the result.
 * buildMessageSummary also fills the inherited cachedTitle and cachedDescription fields.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.namecard.api.INameCard;

public class LinkMessageItem extends BaseMessageItem2<WwRichmessage.LinkMessage> implements HtmlRenderable
{
    public LinkMessageItem()
    {
        // The content type starts as 13. buildTitle's app-message branch runs only when
        // getContentType() reports 78.
        setContentType(13);
    }

    /**
     * Builds one HTML div per message kind, or returns null when there is no link message. Every
     * byte field is decoded and then HTML-escaped before it goes into the markup, so a title such
     * as A<b> is emitted as A&lt;b&gt; and cannot open a tag. isWeiXinAppMsg messages yield an
     * empty string, which is distinct from the null returned for a missing message.
     */
    private String buildLinkHtml() {
        if (getLinkMessage() == null) {
            return null;
        }
        // Name cards are tested first, so a name card that also carries a document extension still
        // renders through the name-card format string. That string takes the escaped title as its
        // only argument.
        if (INameCard.get().isNameCardLinkMessage(getLinkMessage())) {
            return ResourceUtils.getString(2131830516, new Object[]{escapeHtml(StringUtils.decodeBytes(getLinkMessage().title))});
        } else if (INameCard.get().isNameCardStackLinkMessage(getLinkMessage())) {
            return ResourceUtils.getString(2131830517, new Object[]{escapeHtml(StringUtils.decodeBytes(getLinkMessage().title))});
        } else if (BaseMessageItem2.isJournalLinkMessage(getLinkMessage())) {
            // Journal links show only the linked title, with no description line.
            String title = escapeHtml(StringUtils.decodeBytes(getLinkMessage().title));
            String url = escapeHtml(StringUtils.decodeBytes(getLinkMessage().linkUrl));
            return String.format("<div style=\"color:#262626;\">[链接]<a href=\"%s\">%s</a></div>", url, title);
        } else if (BaseMessageItem2.isWeiXinAppMsg(getLinkMessage())) {
            return "";
        } else if (RichMessageUtil.isDocumentMessage(getLinkMessage())) {
            String description = escapeHtml(StringUtils.decodeBytes(getLinkMessage().description));
            String title = escapeHtml(StringUtils.decodeBytes(getLinkMessage().title));
            String url = escapeHtml(StringUtils.decodeBytes(getLinkMessage().linkUrl));
            // isDocument is true only when the low 16 bits of the document type equal 1. Any other
            // type, such as 2, keeps the link label.
            if (RichMessageUtil.isDocument(getLinkMessage())) {
                return String.format("<div style=\"color:#262626;\">[文本]<a href=\"%s\">%s</a><br/>%s</div>", url, title, description);
            } else {
                return String.format("<div style=\"color:#262626;\">[链接]<a href=\"%s\">%s</a><br/>%s</div>", url, title, description);
            }
        } else if(RichMessageUtil.isTcntDocumentMessage(getLinkMessage())
                || RichMessageUtil.isMailDocumentMessage(getLinkMessage())
                || RichMessageUtil.isTcnt2DocumentMessage(getLinkMessage())) {
            String description = escapeHtml(StringUtils.decodeBytes(getLinkMessage().description));
            String title = escapeHtml(StringUtils.decodeBytes(getLinkMessage().title));
            String url = escapeHtml(StringUtils.decodeBytes(getLinkMessage().linkUrl));
            // The extension is picked in the same order as the condition above. A message carrying
            // both the tcnt and the mail extension is therefore read from the tcnt one.
            WwRichmessage.TcntDocumentMessage tcntMessage = null;
            if(RichMessageUtil.isTcntDocumentMessage(getLinkMessage())) {
                tcntMessage = RichMessageUtil.getTcntDocumentMessage(getLinkMessage());
            } else if(RichMessageUtil.isMailDocumentMessage(getLinkMessage())) {
                tcntMessage = RichMessageUtil.getMailDocumentMessage(getLinkMessage());
            } else {
                tcntMessage = RichMessageUtil.getTcnt2DocumentMessage(getLinkMessage());
            }
            // Without an extension object, the generic link markup is used, including the
            // description.
            if(tcntMessage == null) {

                return String.format("<div style=\"color:#262626;\">[链接]<a href=\"%s\">%s</a><br/>%s</div>", url, title, description);
            }

            // A docType of 1 gets the spreadsheet label and any other value gets the document
            // label. Both pass an empty string as the third argument, so the div ends right after
            // its <br/>.
            if(tcntMessage.docType == 1) {
                return String.format("<div style=\"color:#262626;\">[表格]<a href=\"%s\">%s</a><br/>%s</div>", url, title, "");
            } else {
                return String.format("<div style=\"color:#262626;\">[文档]<a href=\"%s\">%s</a><br/>%s</div>", url, title, "");
            }
        } else {
            String description = escapeHtml(StringUtils.decodeBytes(getLinkMessage().description));
            String title = escapeHtml(StringUtils.decodeBytes(getLinkMessage().title));
            String url = escapeHtml(StringUtils.decodeBytes(getLinkMessage().linkUrl));
            return String.format("<div style=\"color:#262626;\">[链接]<a href=\"%s\">%s</a><br/>%s</div>", url, title, description);
        }
    }

    /**
     * Null passes through, and String.format then writes the literal text null into that slot. For
     * non-null text, characters such as <, >, & and quotes are encoded.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Copies the decoded title and description into the inherited cache fields. A null message
     * leaves both fields as they were.
     */
    private void cacheTitleAndDescription(WwRichmessage.LinkMessage linkMessage) {
        if (linkMessage != null) {
            cachedTitle = StringUtils.decodeBytes(linkMessage.title);
            cachedDescription = StringUtils.decodeBytes(linkMessage.description);
        }
    }

    @Override
    public String getAbstractText(CardModel.ItemContext itemContext, int position) {
        // The abstract comes straight from buildLinkHtml, so it depends only on the message.
        return buildLinkHtml();
    }

    @Override
    protected void updateViewType() {
        // The view type is recomputed from isSelfSent() and the kind of the current message.
        setViewType(getLayoutType(isSelfSent()));
    }

    /**
     * Returns an empty title when no message is parsed; otherwise it joins a resource prefix with
     * a text part. Type-1 documents use getDocumentMessageShowTitle, which falls back from title
     * to description. Tcnt, mail and tcnt2 documents pick their prefix by docType, and content
     * type 78 prefers the WeAppMessage title. Everything else uses the decoded message title.
     */
    @Override
    public CharSequence buildTitle() {
        CharSequence title = "";
        if (getMessageProto() != null) {
            if (RichMessageUtil.isDocument(getLinkMessage())) {
                title = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131825456), RichMessageUtil.getDocumentMessageShowTitle(getLinkMessage())});
            }else if(RichMessageUtil.isTcntDocumentMessage(getLinkMessage())
                    || RichMessageUtil.isMailDocumentMessage(getLinkMessage())
                    || RichMessageUtil.isTcnt2DocumentMessage(getLinkMessage())) {
                WwRichmessage.TcntDocumentMessage tcntMessage = null;
                if(RichMessageUtil.isTcntDocumentMessage(getLinkMessage())) {
                    tcntMessage = RichMessageUtil.getTcntDocumentMessage(getLinkMessage());
                } else if(RichMessageUtil.isMailDocumentMessage(getLinkMessage())) {
                    tcntMessage = RichMessageUtil.getMailDocumentMessage(getLinkMessage());
                } else {
                    tcntMessage = RichMessageUtil.getTcnt2DocumentMessage(getLinkMessage());
                }
                // docType 1 selects one prefix and every other value selects the second. The text
                // after the prefix is the same in both cases.
                if(tcntMessage.docType == 1) {
                    title = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824543), StringUtil.decodeText(getMessageProto().title)});
                } else {
                    title = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824541), StringUtil.decodeText(getMessageProto().title)});
                }
            } else {
                if (getContentType() == 78) {
                    CharSequence titleText = "";
                    WwRichmessage.WeAppMessage weAppMessage = RichMessageUtil.getWeAppMessage(getMessageProto());
                    if (weAppMessage != null) {
                        titleText = weAppMessage.title;
                    }
                    // An app-message title that is null or empty falls back to the message's own
                    // title.
                    if (TextUtils.isEmpty(titleText)) {
                        titleText = StringUtil.decodeText(getMessageProto().title);
                    }

                    title = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824547), titleText});
                }
                else {
                    title = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824525), StringUtil.decodeText(getMessageProto().title)});
                }
            }
        }
        return title;
    }

    @Override
    protected MessageNano parseContent(byte[] data) throws InvalidProtocolBufferNanoException {
        // The declared exception never escapes here. parseLinkMessage catches every exception,
        // logs it and returns null, so a malformed payload yields a null content object.
        return parseLinkMessage(data);
    }

    protected WwRichmessage.LinkMessage parseLinkMessage(byte[] data) {
        WwRichmessage.LinkMessage linkMessage = null;
        try {
            linkMessage = WwRichmessage.LinkMessage.parseFrom(data);
        } catch (Exception e) {
            Logger.error("LinkMessageItem", new Object[]{"parseMessage", e});
        }
        return linkMessage;
    }

    @Override
    public CharSequence getSummaryText() {
        WwRichmessage.LinkMessage msg = getMessageProto();
        CharSequence ret;
        if (RichMessageUtil.isAppBrandSubType(msg) || BaseMessageItem2.isWeiXinAppMsg(msg)) {
            WwRichmessage.WeAppMessage weAppMessage = RichMessageUtil.getWeAppMessage(msg);
            if (weAppMessage == null) {
                ret = generateSummary(msg);
            }
            else {
                ret = weAppMessage.title;
                if(ret == null) {
                    ret = generateSummary(msg);
                }
            }
        }
        else if(RichMessageUtil.hasMailDocumentId(msg)) {
            ret = RichMessageUtil.getTcntDocumentText(RichMessageUtil.getMailDocumentMessage((msg)));
        } else {
            ret = generateSummary(msg);
        }
        return ret;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();

        // The cache is filled before the summary is chosen. When hasMessageData reports no data,
        // only cachedTitle is reset, to a resource string, and cachedDescription keeps its old
        // value.
        if (hasMessageData(getLinkMessage())) {
            cacheTitleAndDescription(getLinkMessage());
        } else {
            cachedTitle = ResourceUtils.getString(2131824525);
        }

        CharSequence summary = "";
        WwRichmessage.LinkMessage msg = getMessageProto();
        // The first matching kind wins. Name cards wrap generateSummary in a format string, while
        // check-in shares, journals and apply-forward messages use generateSummary alone. The
        // remaining kinds join a resource prefix with a text part.
        if (INameCard.get().isNameCardLinkMessage(msg)) {
            summary = ResourceUtils.getString(2131830554, new Object[]{generateSummary(msg)});
        } else if (INameCard.get().isNameCardStackLinkMessage(msg)) {
            summary = ResourceUtils.getString(2131830555, new Object[]{generateSummary(msg)});
        } else if (IAttendance.get().isCheckInResultShareLinkMessage(msg)) {
            summary = generateSummary(msg);
        } else if (IMsg.get().isJournalLinkMessage(msg)) {
            summary = generateSummary(msg);
        } else if (isApplyForwardMsg(msg)) {
            summary = generateSummary(msg);
        } else if (RichMessageUtil.isAppBrandSubType(msg) || BaseMessageItem2.isWeiXinAppMsg(msg)) {
            CharSequence titleText = null;
            WwRichmessage.WeAppMessage weAppMessage = RichMessageUtil.getWeAppMessage(msg);
            if (weAppMessage == null) {
                titleText = generateSummary(msg);
            } else {
                titleText = weAppMessage.title;
                if(titleText == null) {
                    titleText = generateSummary(msg);
                }
            }
            // The prefix is itself a format string filled with a second resource string, and the
            // app title follows it.
            summary = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824086, new Object[]{ResourceUtils.getString(2131820905)}), titleText});
        } else if (RichMessageUtil.isDocument(msg)) {
            summary = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824515), getMessageText(msg, true)});
        }else if(RichMessageUtil.hasMailDocumentId(msg)) {
            // hasMailDocumentId has already confirmed that the mail extension exists, so its
            // mainidDesc is read directly. Mail and tcnt2 messages with a mainid are caught here,
            // before the general document branch below, so they show mainidDesc instead of the
            // message text.
            String mainIdDesc = StringUtil.decodeText(RichMessageUtil.getMailDocumentMessage(msg).mainidDesc);
            summary = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824542), mainIdDesc});
        } else if(RichMessageUtil.hasTcnt2DocumentId(msg)) {
            String mainIdDesc = StringUtil.decodeText(RichMessageUtil.getTcnt2DocumentMessage(msg).mainidDesc);
            summary = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824542), mainIdDesc});
        } else if(RichMessageUtil.isTcntDocumentMessage(msg)
                || RichMessageUtil.isMailDocumentMessage(msg)
                || RichMessageUtil.isTcnt2DocumentMessage(msg)) {
            WwRichmessage.TcntDocumentMessage tcntMessage = null;
            // Same extension order as in buildLinkHtml: tcnt, then mail, then tcnt2.
            if(RichMessageUtil.isTcntDocumentMessage(getLinkMessage())) {
                tcntMessage = RichMessageUtil.getTcntDocumentMessage(getLinkMessage());
            } else if(RichMessageUtil.isMailDocumentMessage(getLinkMessage())) {
                tcntMessage = RichMessageUtil.getMailDocumentMessage(getLinkMessage());
            } else {
                tcntMessage = RichMessageUtil.getTcnt2DocumentMessage(getLinkMessage());
            }
            if(tcntMessage.docType == 1) {
                summary = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824543), getMessageText(msg, true)});
            } else {
                summary = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824541), getMessageText(msg, true)});
            }
        } else {
            summary = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131824525), generateSummary(msg)});
        }
        card.setSummary(summary);
        return card;
    }

    @Override
    protected int getLayoutType(boolean isSelf) {
        // Each message kind maps to a pair of view types, chosen by isSelfSent()
        int type;
        if (isSelfSent()) {
            type = 17;
        } else {
            type = 18;
        }
        if (hasMessageData(getLinkMessage())) {
            type = isSelfSent() ? 58 : 57;
        } else if (INameCard.get().isNameCardLinkMessage(getLinkMessage()) || INameCard.get().isNameCardStackLinkMessage(getLinkMessage())) {
            type = isSelfSent() ? 60 : 59;
        } else if (IAttendance.get().isCheckInResultShareLinkMessage(getLinkMessage())) {
            type = isSelfSent() ? 62 : 61;
        } else if (IMsg.get().isJournalLinkMessage(getLinkMessage())) {
            type = isSelfSent() ? 67 : 66;
        } else if (RichMessageUtil.isAppBrandSubType(getLinkMessage())) {
            type = isSelfSent() ? 86 : 87;
        } else if (RichMessageUtil.isDocument(getLinkMessage())) {
            type = isSelfSent() ? 135 : 136;
        } else if(RichMessageUtil.isTcntDocumentMessage(getLinkMessage())) {
            type = isSelfSent() ? 151
                    : 152;
        } else if(RichMessageUtil.isMailDocumentMessage(getLinkMessage())
                && !RichMessageUtil.hasMailDocumentId(getLinkMessage())) {
            type = isSelfSent() ? 160
                    : 161;

        } else if(RichMessageUtil.isTcnt2DocumentMessage(getLinkMessage())
                && !RichMessageUtil.hasTcnt2DocumentId(getLinkMessage())) {
            type = isSelfSent() ? 162
                    : 163;
        } else if(RichMessageUtil.hasMailDocumentId(getLinkMessage())) {
            type = isSelfSent() ? 173
                    : 174;
        } else if(RichMessageUtil.hasTcnt2DocumentId(getLinkMessage())) {
            type = isSelfSent() ? 175
                    : 176;
        }
        return type;
    }
}
