/*
 * Turns a forwarded bundle of chat messages into one composite chat item. parseContent decodes the
 * bundle. buildMessageSummary then rebuilds the subItems list: it wraps each supported entry in a
 * synthetic Message and lets BaseMessageItem2.buildMessageItems create the child items, which
 * share this item's local and remote ids and get sequential sub ids. The same pass derives the
 * displayed content, the card summary and plainText from the children. Static helpers find a child
 * again from a MessageID (conversation id, local id, sub id) and copy sender details between
 * forward entries, while getFlatMessages walks nested bundles depth-first and caches the result.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.MessageID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MultipleMessageItem extends BaseMessageItem2<WwRichmessage.ForwardMessages> {
    /**
     * Drops at most one character from each end: the first if the text starts with
     * StringUtil.getLineBreak(), and the last if it ends with it. A null becomes empty, and text
     * of length 0 or 1 comes back as is. With a one-character break such as "\n", "\nhi\n" (length
     * 4) becomes subSequence(1, 3) = "hi".
     */
    public static CharSequence trimLineBreaks(CharSequence displayText) {
        CharSequence displayText2 = StringUtil.emptyIfNull(displayText);
        if (displayText2.length() > 1) {
            String str = displayText2.toString();
            return displayText2.subSequence(str.startsWith(StringUtil.getLineBreak()) ? 1 : 0, str.endsWith(StringUtil.getLineBreak()) ? displayText2.length() - 1 : displayText2.length());
        }
        return displayText2;
    }

    private String plainText;
    private CharSequence spannedText;
    /**
     * Child items in creation order; buildMessageSummary clears and refills this list, and callers
     * only see unmodifiable views of it.
     */
    private List<BaseMessageItem2> subItems = new ArrayList();
    /**
     * Paired caches that the first getFlatMessages call fills together and later calls reuse; null
     * means they have not been computed yet.
     */
    private List<Message> flatMessages;
    private List<BaseMessageItem2> flatItems;
    
    /**
     * Depth-first walk that appends leaf items and their messages to the two output lists in step,
     * so index k in itemList matches index k in messageList. A nested MultipleMessageItem is
     * walked through its own sub-items instead of being added, and an ExpandableMessageItem is
     * expanded and not added. Any other item is added only when it and its message are non-null.
     */
    private void flattenItems(List<BaseMessageItem2> baseMessageItem2s, List<BaseMessageItem2> itemList, List<Message> messageList) {
        for (final BaseMessageItem2 item : ResourceUtils.ensureNotNull(baseMessageItem2s)) {
            if (item instanceof MultipleMessageItem) {
                final MultipleMessageItem multiItem = (MultipleMessageItem) item;
                flattenItems(multiItem.getSubItems(), itemList, messageList);
            } else if (item instanceof ExpandableMessageItem) {
                final ExpandableMessageItem expItem = (ExpandableMessageItem) item;
                expItem.expand();
            } else if (item != null && item.getMessage() != null ) {
                itemList.add(item);
                messageList.add(item.getMessage());
            }
        }
    }

    /**
     * Bounds-checked lookup: with three sub-items, indices 0 to 2 return the child, while -1 or 3
     * return null instead of throwing.
     */
    public final BaseMessageItem2 getSubItem(final int i) {
        return i >= 0 && i < this.getSubItemCount() ? this.getSubItems().get(i) : null;
    }

    /**
     * Finds the stored item by conversation local id and local id. When that item is a bundle, the
     * MessageID's sub id selects the child, or null if it is out of range; otherwise the item
     * itself is returned and the sub id is ignored.
     */
    public static BaseMessageItem2 getSubMessageItem(MessageID messageID) {
        final BaseMessageItem2 baseMessageItem2 = AppConfig2.getInstance().getMessage(messageID.getConversationLocalId(), messageID.getLocalId());
        Logger2.d("MultipleMessageItem", "getSubMessageItem messageID", messageID);
        if (baseMessageItem2 instanceof MultipleMessageItem) {
            final MultipleMessageItem multipleMessageItem = (MultipleMessageItem)ResourceUtils.cast(baseMessageItem2);
            final BaseMessageItem2 subItem = multipleMessageItem.getSubItem(messageID.getSubId());
            Logger2.d("MultipleMessageItem", "getSubMessageItem messageItem", subItem);
            return subItem;
        }
        return baseMessageItem2;
    }

    @Override
    public String getAbstractText(final CardModel.ItemContext itemContext, final int index) {
        return StringUtil.toNonNullString(this.getSummary());
    }
    
    @Override
    public boolean isMultipleMessage() {
        return true;
    }
    
    @Override
    protected int getLayoutType(final boolean isMyMessage) {
        return isMyMessage ? 104 : 103;
    }
    
    @Override
    public ResourceKey getResourceKey() {
        return super.getResourceKey();
    }
    
    @Override
    public boolean canForward() {
        return true;
    }
    
    /**
     * Joins the children's texts with StringUtil.getLineBreak() between them, using getContent for
     * RichMessageItem2 children and getSummary for the rest. The break is added only once the
     * accumulated text is non-empty, so children giving "", "a" and "b" produce "a" + break + "b"
     * with no leading break.
     */
    @Override
    public CharSequence getCombinedSummary() {
        CharSequence text = "";
        for (final BaseMessageItem2 baseMessageItem2 : this.subItems) {
            CharSequence text2 = text;
            if (!TextUtils.isEmpty(text)) {
                text2 = TextUtils.concat(new CharSequence[] { text, StringUtil.getLineBreak()});
            }
            if (baseMessageItem2 instanceof RichMessageItem2) {
                text = TextUtils.concat(new CharSequence[] { text2, baseMessageItem2.getContent() });
            }
            else {
                text = TextUtils.concat(new CharSequence[] { text2, baseMessageItem2.getSummary() });
            }
        }
        return text;
    }
    
    /**
     * Fills gaps in the second entry from the first. Numeric fields below 1 and empty or null
     * strings count as missing, values already set in the second entry are kept, and copied
     * strings are made non-null. If either argument is null nothing changes. For example, a target
     * uin of 0 with a source uin of 123 becomes 123, while a target uin of 7 stays 7.
     */
    public static void fillForwardMessage(final WwRichmessage.ForwardMessage forwardMessage, final WwRichmessage.ForwardMessage forwardMessage2) {
        if (forwardMessage == null || forwardMessage2 == null) {
            return;
        }
        if (forwardMessage2.uin < 1L) {
            forwardMessage2.uin = forwardMessage.uin;
            Logger2.info("MultipleMessageItem", "fillForwardMessage uin", forwardMessage2.uin);
        }
        if (forwardMessage2.time < 1) {
            forwardMessage2.time = forwardMessage.time;
            Logger2.info("MultipleMessageItem", "fillForwardMessage time", forwardMessage2.time);
        }
        if (TextUtils.isEmpty(forwardMessage2.senderName)) {
            forwardMessage2.senderName = StringUtil.toNonNullString(forwardMessage.senderName);
            Logger2.info("MultipleMessageItem", "fillForwardMessage senderName", forwardMessage2.senderName);
        }
        if (TextUtils.isEmpty(forwardMessage2.avatarUrl)) {
            forwardMessage2.avatarUrl = StringUtil.toNonNullString(forwardMessage.avatarUrl);
            Logger2.info("MultipleMessageItem", "fillForwardMessage avatarUrl", forwardMessage2.avatarUrl);
        }
        if (TextUtils.isEmpty(forwardMessage2.senderAvatarUrl)) {
            forwardMessage2.senderAvatarUrl = StringUtil.toNonNullString(forwardMessage.senderAvatarUrl);
            Logger2.info("MultipleMessageItem", "fillForwardMessage senderAvatarUrl", forwardMessage2.senderAvatarUrl);
        }
        if (forwardMessage2.corpId < 1L ) {
            forwardMessage2.corpId = forwardMessage.corpId;
            Logger2.info("MultipleMessageItem", "fillForwardMessage corpId", forwardMessage2.corpId);
        }
        if (TextUtils.isEmpty(forwardMessage2.corpName)) {
            forwardMessage2.corpName = StringUtil.toNonNullString(forwardMessage.corpName);
            Logger2.info("MultipleMessageItem", "fillForwardMessage corpName", forwardMessage2.corpName);
        }
        if (forwardMessage2.convType < 1) {
            forwardMessage2.convType = forwardMessage.convType;
            Logger2.info("MultipleMessageItem", "fillForwardMessage convType", forwardMessage2.convType);
        }
        if (forwardMessage2.conversationId < 1L) {
            forwardMessage2.conversationId = forwardMessage.conversationId;
            Logger2.info("MultipleMessageItem", "fillForwardMessage conversationId", forwardMessage2.conversationId);
        }
        if (TextUtils.isEmpty(forwardMessage2.wechatOpenid)) {
            forwardMessage2.wechatOpenid = StringUtil.toNonNullString(forwardMessage.wechatOpenid);
            Logger2.info("MultipleMessageItem", "fillForwardMessage wechatOpenid", forwardMessage2.wechatOpenid);
        }
    }
    
    /**
     * Builds a MessageID from the parts and resolves it through getSubMessageItem; subId is
     * narrowed to int, so values outside the int range do not survive the cast.
     */
    public static BaseMessageItem2 getForwardMessageItem(final long conversationLocalId, final long localId, final long subId) {
        final MessageID messageID = new MessageID(localId, 0L, (int)subId);
        messageID.setConversationLocalId(conversationLocalId);
        return getSubMessageItem(messageID);
    }
    
    @Override
    public boolean canShowDetail() {
        return true;
    }
    
    /**
     * The flattening runs only on the first call; later calls return the cached message list as an
     * unmodifiable view.
     */
    public final List<Message> getFlatMessages() {
        if (this.flatMessages == null && this.flatItems == null) {
            this.flatMessages = new ArrayList<Message>();
            this.flatItems = new ArrayList<BaseMessageItem2>();
            this.flattenItems(this.getSubItems(), this.flatItems, this.flatMessages);
        }
        return Collections.unmodifiableList((List<? extends Message>)this.flatMessages);
    }
    
    public final List<BaseMessageItem2> getSubItems() {
        return Collections.unmodifiableList((List<? extends BaseMessageItem2>)this.subItems);
    }
    
    public final int getSubItemCount() {
        return ResourceUtils.sizeOf(this.getSubItems());
    }

    /**
     * Keeps only non-null sub-items that are file or media messages.
     */
    public List<BaseMessageItem2> getSubItemsWithStatus() {
        List<BaseMessageItem2> list = new ArrayList<BaseMessageItem2>();
        for (final BaseMessageItem2 item : subItems) {
            if (item != null && (item.isFileMessage() || item.isMediaMessage())) {
                list.add(item);
            }
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Keeps file children whose content text, taken as a file name, has a type that
     * FileDownloadHelper reports as previewable; the result is a fresh unmodifiable list.
     */
    public List<BaseMessageItem2> getImageSubItems() {
        List<BaseMessageItem2> list = new ArrayList<BaseMessageItem2>();
        for (final BaseMessageItem2 item : subItems) {
            if (item != null && item.isFileMessage()) {
                if (FileDownloadHelper.isImageTypeCanPreview(FileUtil.getFileType(item.getContent().toString()))) {
                    list.add(item);
                }
            }
        }
        return Collections.unmodifiableList(list);
    }

    public String getPlainText() {
        return plainText;
    }

    /**
     * Returns the trimmed summary text built in buildMessageSummary, or an empty value before that
     * has run.
     */
    @Override
    public CharSequence getDisplayContent() {
        return StringUtil.emptyIfNull(spannedText);
    }
    
    @Override
    public CharSequence getDisplayText() {
        return super.getDisplayText();
    }
    
    @Override
    public WwRichmessage.ForwardMessages getForwardMessages() {
        return this.getMessageEntity();
    }
    
    /**
     * A malformed payload is logged and yields null rather than an exception.
     */
    @Override
    protected MessageNano parseContent(final byte[] array) {
        WwRichmessage.ForwardMessages parseFrom;
        try {
            parseFrom = WwRichmessage.ForwardMessages.parseFrom(array);
        }
        catch (Exception ex) {
            Logger2.error("MultipleMessageItem", "parseMessage", ex);
            return null;
        }
        return parseFrom;
    }
    
    /**
     * Rebuilds the children from the parsed bundle and then derives the display strings from them;
     * clearing first keeps repeated builds from duplicating children.
     */
    @Override
    protected CardModel.Card buildMessageSummary() {
        subItems.clear();

        final CardModel.Card card = new CardModel.Card();
        // Provisional summary from the bundle title; the combined child text replaces it at the
        // end of this method.
        card.setSummary(StringUtil.bytesToString(this.getMessageEntity().messageTitle));

        final WwRichmessage.ForwardMessage[] messages = this.getMessageEntity().messages;
        if (!ResourceUtils.isEmpty(messages) ) {
            int subId = 0;
            for (final WwRichmessage.ForwardMessage forwardMessage : messages) {
                if (forwardMessage != null) {
                    ExtendableMessageNano extendableMessageNano = null;
                    // Only text, image and dynamic-expression entries are kept, each read from its
                    // matching extension. Any other content type, or a missing extension, leaves
                    // extendableMessageNano null, and the entry is skipped without using a sub id.
                    if (BaseMessageItem2.isTextMessage(forwardMessage.contenttype)) {
                        extendableMessageNano = forwardMessage.getExtension(WwRichmessage.rICHMESSAGE);
                    } else if (BaseMessageItem2.isImageMessage(forwardMessage.contenttype)) {
                        extendableMessageNano = forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
                    } else if (BaseMessageItem2.isDynamicExpression(forwardMessage.contenttype)) {
                        extendableMessageNano = forwardMessage.getExtension(WwRichmessage.eMOTIONMESSAGE);
                    }
                    if (extendableMessageNano != null) {
                        // The synthetic message takes this bundle's conversation type and id,
                        // sender and send time, so every child carries the forwarding message's
                        // sender and time, not the forward entry's own fields.
                        final Message message = Message.NewMessage();
                        final WwMessage.Message info = new WwMessage.Message();
                        info.convType = this.getConversationType();
                        info.conversationId = this.getConversationId();
                        info.contentType = forwardMessage.contenttype;
                        final byte[] bs = MessageNano.toByteArray(extendableMessageNano);
                        info.content = Arrays.copyOf(bs, ResourceUtils.getLength(bs));
                        info.sender = this.getSenderId();
                        info.sendTime = this.getSendTime();
                        message.setInfo(info);
                        // One entry may give several items; each gets its own sub id, equal to
                        // its position in the sub-item list.
                        final Collection<BaseMessageItem2> createdItems = ResourceUtils.ensureNotNull(BaseMessageItem2.buildMessageItems(null, this.getConversation(), message));
                        for (final BaseMessageItem2 baseMessageItem2 : createdItems) {
                            // Children share this item's local and remote ids and differ only by
                            // sub id, which is how getSubMessageItem finds them again. For entries
                            // [text, unsupported, image] that each build one item, the sub ids are
                            // 0 and 1.
                            baseMessageItem2.setLocalId(this.getLocalId());
                            baseMessageItem2.setRemoteId(this.getRemoteId());
                            baseMessageItem2.setSubId(subId++);
                        }
                        this.subItems.addAll(createdItems);
                    }
                }
            }
        }

        // The first builder collects untrimmed text for setContent, and the second collects text
        // with RichMessageItem2 content trimmed for the summary. Unlike getCombinedSummary,
        // neither puts line breaks between children.
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
        for (final BaseMessageItem2 baseMessageItem3 : this.subItems) {
            if (baseMessageItem3 instanceof RichMessageItem2) {
                spannableStringBuilder.append(baseMessageItem3.getContent());
                spannableStringBuilder2.append(StringUtils.trim(baseMessageItem3.getContent()));
            }
            else {
                spannableStringBuilder.append(baseMessageItem3.getSummary());
                spannableStringBuilder2.append(baseMessageItem3.getSummary());
            }
        }
        this.setContent(spannableStringBuilder);
        card.setSummary(this.spannedText = spannableStringBuilder2);
        // plainText is the string form of the trimmed summary, so it matches what the card shows.
        this.plainText = StringUtil.toNonNullString(this.spannedText);
        return card;
    }
    
    @Override
    public boolean isComposite() {
        return true;
    }
}
