/*
 * Renders a Markdown rich message as plain text for summaries, search and abstracts. Each path
 * decodes the raw content bytes, swaps at-tags for names from userMap, and converts the Markdown
 * through MarkdownConverter, keeping only the span's text. userMap is filled in
 * buildMessageSummary from the message's user-id mapping extension. Text paths that run before
 * that see an empty map when tags are replaced.
 */
package unnamed;

import android.text.Spanned;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.util.HashMap;
import java.util.Map;

public class MarkdownMessageItem extends BaseMessageItem2<WwRichmessage.Markdown> {
    /**
     * Holds the names that replaceAtTags uses; it is empty until buildMessageSummary resolves the
     * extra user-id mapping into it.
     */
    private Map<String, User> userMap = new HashMap<>();

    public MarkdownMessageItem() {
        setContentType(80);
    }

    @Override
    public String getAbstractText(CardModel.ItemContext mailDetailActivityBase, int searchType) {
        String content = AppConfig2.replaceAtTags(StringUtil.bytesToString(getRawMessage().content), this.userMap);
        Spanned span = MarkdownConverter.fromMarkdown(content, null, null, null, null);
        if (span == null) {
            return "";
        }
        // The converted text is inserted into a format string resource; an empty conversion
        // returns "" rather than the formatted resource.
        return String.format(ResourceUtils.getString(2131832966), span.toString());
    }

    @Override
    public CharSequence getSearchHighlightText() {
        String content = AppConfig2.replaceAtTags(StringUtil.bytesToString(getRawMessage().content), this.userMap);
        Spanned span = MarkdownConverter.fromMarkdown(content, null, null, null, null);
        if (span == null) {
            return "";
        }
        return span.toString();
    }

    @Override
    protected MessageNano parseContent(byte[] originalData) throws InvalidProtocolBufferNanoException {
        return parseMarkdown(originalData);
    }

    protected WwRichmessage.Markdown parseMarkdown(byte[] originalData) {
        WwRichmessage.Markdown entity = null;
        try {
            entity = WwRichmessage.Markdown.parseFrom(originalData);
        } catch (Exception e) {
            Log.w("MarkDownMessageItem", "parseMessage", e);
        }
        return entity;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        WwRichmessage.Markdown entity = getRawMessage();
        // User ids are resolved before the summary is built, so the tags in the summary text can
        // be replaced from userMap.
        if (getMessageInfo() != null && getMessageInfo().extraContent != null) {
            WwMessage.ExtraUserIdMapping extraUserIdMapping = getMessageInfo().extraContent.getExtension(WwMessage.eXTRAUSERIDMAPPING);
            AppConfig2.resolveUserIds(extraUserIdMapping, this.userMap, null);
        }
        if (entity != null) {
            CardModel.Card card = new CardModel.Card();
            CharSequence convertedSummary = getMarkdownSummary(entity);
            card.setSummary(convertedSummary);
            setContent(convertedSummary);
            return card;
        }
        // A message that failed to parse falls back to the base class summary.
        return super.buildMessageSummary();
    }

    @Override
    public CharSequence getSummary() {
        if (getRawMessage() != null) {
            String content = StringUtil.bytesToString(getRawMessage().content);
            // Only the first line is shown in the summary
            int indexof = content.indexOf("\n");
            // Only a newline after the first character cuts the text: "Title\nbody" becomes
            // "Title", but "\nbody" has its newline at index 0 and is kept whole.
            if (indexof > 0) {
                content = content.substring(0, indexof);
            }
            content = AppConfig2.replaceAtTags(content, this.userMap);
            Spanned span = MarkdownConverter.fromMarkdown(content, null, null, null, null);
            // If the converted first line is empty, a fixed string resource is shown in its place.
            return StringUtil.isEmpty(span) ? ResourceUtils.getString(2131827877) : span.toString();
        }
        Logger2.log("MarkDownMessageItem", "getSummary null entity");
        return "";
    }

    @Override
    protected int getLayoutType(boolean isSend) {
        return isSend ? 132 : 131;
    }
}
