package unnamed;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwEmergency;
import com.tencent.wework.foundation.model.pb.WwEmergency;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;

public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {

    private int observerCount;

    // Checks are evaluated in this order; the helper checks only run when no earlier type matched.
    private static boolean isPlainMessageType(int type) {
        return type == 0 || type == 1 || type == 2 || type == 3 || type == 8 || type == 7 || type == 4
                || type == 36 || type == 9 || type == 5 || type == 6 || type == 13 || type == 14 || type == 15
                || type == 34 || type == 16 || type == 17 || type == 23 || type == 19 || type == 20 || type == 221
                || type == 49 || type == 21 || type == 50 || type == 22 || type == 51 || type == 48 || type == 63
                || type == 501 || type == 507 || type == 502 || type == 10 || type == 18 || type == 56
                || isBbsType25(type)
                || type == 28 || type == 29 || type == 104 || type == 26 || type == 33 || type == 31 || type == 32
                || type == 35 || type == 46 || type == 68 || type == 38 || type == 37 || type == 41 || type == 88
                || type == 42 || type == 67 || type == 43 || type == 202 || type == 45
                || isType40or30Enabled(type)
                || type == 52 || type == 54 || type == 62 || type == 64 || type == 55 || type == 71 || type == 57
                || type == 58 || type == 60 || type == 59 || type == 61 || type == 65 || type == 69 || type == 70
                || type == 201 || type == 75 || type == 76
                || MessageTypeUtils.isExtendedType(type)
                || type == 78 || type == 80 || type == 86 || type == 87 || type == 93;
    }

    public static boolean isMessageVisibleToUser(Message message) {
        boolean visible;
        if(message != null) {
            visible = BaseMessageItem2.isVisibleToUser(message.getInfo());
        }
        else {
            visible = false;
        }

        return visible;
    }

    public static boolean isTextMessage(Message message) {
        boolean text;
        if(message != null) {
            text = BaseMessageItem2.isTextMessage2(message.getInfo());
        }
        else {
            text = false;
        }

        return text;
    }

    public static boolean isExternalChatMessage(Message message) {
        boolean external;
        if(message != null) {
            external = BaseMessageItem2.isExternalChat(message.getInfo());
        }
        else {
            external = false;
        }

        return external;
    }

    public static String getImageMd5(Message message) {
        String md5;
        if(message != null) {
            md5 = BaseMessageItem2.getImageMessageMd5(message.getInfo());
        }
        else {
            // A null message gives an empty string, not null.
            md5 = "";
        }

        return md5;
    }

    public static byte[] getInfoBytes(Message message) {
        byte[] bytes;
        if(message != null) {
            bytes = BaseMessageItem2.getContentBytes(message.getInfo());
        }
        else {
            bytes = null;
        }

        // Never returns null. A null message or null content bytes give an empty array.
        if(bytes == null) {
            bytes = new byte[0];
        }

        return bytes;
    }

    public static TeamCommon.ApplicationRecord parseApplicationRecord(WwRichmessage.InviteMessage message) {
        TeamCommon.ApplicationRecord record = null;
        // A null invite yields null, and so does a record that fails to parse.
        if(message == null) {
            return record;
        }

        try {
            return TeamCommon.ApplicationRecord.parseFrom(message.record);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsApplicationRecord", e});
            return record;
        }
    }

    private static CharSequence generateVidListSummary(WwMessage.Message message) {
        WwConversation.VidList vidList = null;
        String empty = "";
        try {
            vidList = WwConversation.VidList.parseFrom(message.content);
        }
        catch(InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
        }

        // At most 20 vids are formatted into names. A parse failure or an empty list gives an
        // empty summary.
        int count = vidList == null ? 0 : Math.min(vidList.vids.length, 20);
        CharSequence summary = empty;
        if(vidList != null && count > 0) {
            String[] vids = new String[count];
            int index;
            for(index = 0; index < count; ++index) {
                vids[index] = String.valueOf(vidList.vids[index]);
            }

            String names = MemberNamesItem.formatNames(vids, false, ConversationID.fromMessage(message)).toString();
            // The length check uses the full list, so a separate string is chosen when names were
            // cut off at 20.
            if(vidList.vids.length > 20) {
                summary = ResourceUtils.getString(2131827105, new Object[]{names});
            }
            else {
                summary = ResourceUtils.getString(2131827104, new Object[]{names});
            }
        }

        return summary;
    }

    private static WwRichmessage.OtherCorpMsg parseOtherCorpMessage(WwMessage.Message message) {
        WwRichmessage.OtherCorpMsg otherCorpMsg = null;
        try {
            // Any content type other than 2059 returns null without parsing.
            if(message.contentType == 2059) {
                otherCorpMsg = WwRichmessage.OtherCorpMsg.parseFrom(message.content);
            }
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseOtherCorpMessage", e});
            otherCorpMsg = null;
        }

        return otherCorpMsg;
    }

    public static CharSequence generateRedEnvelopeSummary(WwMessage.Message message) {
        String prefix = null;
        WwRedenvelopes.HongBaoMsgContent content;
        try {
            content = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"generateRedEnvelopeSummary error", e.getMessage()});
            content = null;
        }

        if(content == null) {
            return "";
        }

        // A non-empty abstractInfo is always returned as is, styled or not. None of the prefix or
        // sender logic below runs for it.
        if(!StringUtils.isEmpty(content.abstractInfo)) {
            if(content.hongbaotype == 5) {
                // For hongbaotype 5, red tips from config take precedence. The tips carried in the
                // message are used only when the config value is empty.
                String configRedTips = IRedenvelope.get().getHongbConfigRedTips();
                String redTips = configRedTips;
                if(StringUtils.isEmpty(configRedTips)) {
                    redTips = StringUtils.bytesToString(content.hongbaoRedtips);
                }

                if(!StringUtils.isEmpty(redTips)) {
                    TextAppearanceSpan span = new TextAppearanceSpan(ResourceUtils.appContext, 2131887034);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(content.abstractInfo);
                    // The tips are highlighted only while flag 4 is not set on the message and its
                    // conversation has not been read. Otherwise the builder holds the plain text.
                    if(BaseMessageItem2.hasNoFlag4(message.flag) && !AppConfig2.getInstance().isReadConversation(message.remoteId)) {
                        int start = content.abstractInfo.indexOf(redTips);
                        if(start >= 0) {
                            // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The span covers the first
                            // occurrence of the tips inside abstractInfo.
                            builder.setSpan(span, start, redTips.length() + start, 17);
                        }
                    }

                    return builder;
                }

                return content.abstractInfo;
            }

            return content.abstractInfo;
        }

        // Reached only when abstractInfo is empty.
        String wishing;
        if(content.hongbaotype == 5) {
            String abstractInfo = content.abstractInfo;
            wishing = abstractInfo;
            if(StringUtils.isEmpty(abstractInfo)) {
                wishing = ResourceUtils.getString(2131831435, new Object[]{IRedenvelope.get().getItilEnterpriseRedEnvelopeName(true)});
            }
        }
        else {
            wishing = StringUtils.bytesToString(content.wishing);
        }

        // For a hongbaotype other than 1, 2, 3 or 5, prefix stays null and the summary below falls
        // through to the wishing text alone.
        int hongbaotype = content.hongbaotype;
        if(hongbaotype != 5) {
            switch(hongbaotype) {
                case 1: {
                    prefix = ResourceUtils.getString(2131824520, new Object[]{ResourceUtils.getString(2131831294)});
                    break;
                }
                case 2: {
                    // Subtype 10 uses the wording carried in the message, but only when that
                    // wording is non-empty. Otherwise it falls back to the fixed type-2 label.
                    if(content.subhongbaotype == 10 && content.typeWording != null && content.typeWording.length > 0) {
                        prefix = ResourceUtils.getString(2131824520, new Object[]{StringUtils.bytesToString(content.typeWording)});
                        break;
                    }

                    prefix = ResourceUtils.getString(2131824520, new Object[]{ResourceUtils.getString(2131831336)});
                    break;
                }
                case 3: {
                    prefix = ResourceUtils.getString(2131824520, new Object[]{ResourceUtils.getString(2131831305)});
                    break;
                }
                default: {
                    break;
                }
            }
        }
        else if(!StringUtils.isEmpty(content.abstractInfo)) {
            prefix = "";
        }
        else {
            prefix = ResourceUtils.getString(2131824520, new Object[]{ResourceUtils.getString(2131831294)});
        }

        // Envelopes aimed at the current user get a dedicated string naming the sender instead of
        // prefix and wishing.
        if(isRedEnvelopeToMe(content)) {
            String userName = ConversationManager.getInstance().getUserName(message.sender, new ConversationID(message.convType, message.conversationId), false);
            if(userName == null) {
                userName = "";
            }

            ConversationUserCache.ConversationUser user = ConversationManager.getInstance().getConversationState(message.sender);
            String senderName = userName;
            // The corp name is appended only when the sender has a non-zero corp id that differs
            // from the current account's. A corp name that resolves to empty is not appended
            // either.
            if(user != null && user.getCorpId() != 0L && (((IAccount) MK.service(IAccount.class)).getCorpId() != user.getCorpId())) {
                String corpName = IEnterpriseMgr.get().getCorpName(user.getCorpId());
                if(!StringUtils.isEmpty(corpName)) {
                    senderName = userName.concat(ResourceUtils.getString(2131824052)).concat(corpName);
                }
            }

            return ResourceUtils.getString(2131824508, new Object[]{senderName});
        }

        String senderName = "";
        // The sender is named only in group conversations and only for messages the current user
        // did not send.
        if(((IAccount) MK.service(IAccount.class)).getCurrentVid() != message.sender && ConversationTypeUtils.isGroup(message.convType)) {
            String userName = ConversationManager.getInstance().getUserName(message.sender, new ConversationID(message.convType, message.conversationId), false);
            ConversationUserCache.ConversationUser user = ConversationManager.getInstance().getConversationState(message.sender);
            senderName = userName;
            if(user != null && user.getCorpId() != 0L && (((IAccount) MK.service(IAccount.class)).getCorpId() != user.getCorpId())) {
                String corpName = IEnterpriseMgr.get().getCorpName(user.getCorpId());
                if(!StringUtils.isEmpty(corpName)) {
                    senderName = userName.concat(ResourceUtils.getString(2131824052)).concat(corpName);
                }
            }
        }

        if(!StringUtils.isEmpty(prefix)) {
            // With no sender name, prefix and wishing are joined directly.
            if(StringUtils.isEmpty(senderName)) {
                return String.format("%s%s", prefix, wishing);
            }

            return ResourceUtils.getString(2131831366, new Object[]{prefix, senderName, wishing});
        }

        return wishing;
    }

    private static CharSequence generateTextCardSummary(WwMessage.Message message) {
        WwRichmessage.Card card = null;
        try {
            card = WwRichmessage.Card.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"generateSummary error", e.getMessage()});
        }

        if(card == null) {
            return "";
        }

        // Content type 32 shows the card text. Types 31 and 33 show the first item's title, and
        // only when there is at least one item. Anything else gives "".
        if(message.contentType == 32) {
            return StringUtils.bytesToString(card.text);
        }

        return message.contentType != 31 && (message.contentType != 33) || (ResourceUtils.sizeOf(card.items) <= 0) ? "" : StringUtils.bytesToString(card.items[0].title);
    }

    private Pair<Integer, Integer> computeLinkRange(WwRichmessage.ExtraMessageLink.Item item, String text, int maxEnd) {
        // The item's endPos is inclusive, so one is added to get an exclusive end, and the result
        // is capped at maxEnd. If startPos is not below that end, the range is returned unchanged
        // and the text is never read.
        int end = Math.min(item.endPos + 1, maxEnd);
        int start = item.startPos;
        if(item.startPos < end) {
            // This counts the code points in the first startPos chars. It is lower than startPos
            // only when those chars hold surrogate pairs.
            int codePointCount = text.codePointCount(0, item.startPos);
            // Shift the range by the difference between the char count and the code point count before the start
            if(item.startPos > codePointCount) {
                int offset = item.startPos - codePointCount;
                start += offset;
                end += offset;
            }

            String linkText = TextUtils.substring(text, start, end);
            int length = linkText.length();
            int index;
            // Leading '\n' chars (value 10) are dropped from the range by moving start forward
            // past each one.
            for(index = 0; (index < length) && (linkText.charAt(index) == 10); ++index) {
                ++start;
            }

            index = length - 1;
            // Trailing '\n' chars are dropped by moving end back, scanning from the last char of
            // the sliced text.
            while((index >= 0) && (linkText.charAt(index) == 10)) {
                --end;
                --index;
            }
        }

        return new Pair(Integer.valueOf(start), Integer.valueOf(end));
    }

    public static WwRichmessage.AtMessage parseAtMessage2(WwRichmessage.Message message) {
        WwRichmessage.AtMessage atMessage = null;
        try {
            return WwRichmessage.AtMessage.parseFrom(message.data);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsAtMessage", e});
            return atMessage;
        }
    }

    private static GrandLogin.VirtualRecommCorpVidInfo parseRecommNewCorpMessage(WwMessage.Message message) {
        GrandLogin.VirtualRecommCorpVidInfo info = null;
        try {
            return GrandLogin.VirtualRecommCorpVidInfo.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseRecommNewCorpMessage", e});
            return info;
        }
    }

    private static CharSequence generateSelectCardSummary(WwMessage.Message message) {
        WwRichmessage.API_SelectCard card = null;
        try {
            card = WwRichmessage.API_SelectCard.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"generateSummary error", e.getMessage()});
        }

        if(card == null) {
            return "";
        }

        // Only content type 68 yields a title. Any other type, or a missing title, gives "".
        return message.contentType == 68 && (card.cardtitle != null) ? StringUtils.bytesToString(card.cardtitle) : "";
    }

    private static CharSequence generateTaskCardSummary(WwMessage.Message message) {
        WwRichmessage.API_TaskCard card = null;
        try {
            card = WwRichmessage.API_TaskCard.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"generateSummary error", e.getMessage()});
        }

        if(card == null) {
            return "";
        }

        // Only content type 46 yields a title. Any other type, or a missing title, gives "".
        return message.contentType == 46 && (card.title != null) ? StringUtils.bytesToString(card.title) : "";
    }

    private static WwRichmessage.CheckinPushMessage parseCheckinPushMessage(WwMessage.Message message) {
        try {
            return WwRichmessage.CheckinPushMessage.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsJournalAppMsgContent", e});
            return null;
        }
    }

    private static WwEmergency.EmergencyMsg parseEmergencyMsg(WwMessage.Message message) {
        WwEmergency.EmergencyMsg emergencyMsg = null;
        if(message != null) {
            try {
                // The content is parsed in two layers. An UrgentMsgCard wraps the EmergencyMsg
                // bytes, and any failure in either layer yields null.
                return WwEmergency.EmergencyMsg.parseFrom(WwEmergency.UrgentMsgCard.parseFrom(message.content).content);
            }
            catch(Throwable ignored) {
            }
        }

        return emergencyMsg;
    }

    private static WwCorppayment.WWCorpPaymentMsg parseCorpPaymentMsg(WwMessage.Message message) {
        WwCorppayment.WWCorpPaymentMsg paymentMsg = null;
        if(message != null) {
            try {
                // Any Throwable while parsing yields null rather than propagating.
                return WwCorppayment.WWCorpPaymentMsg.parseFrom(message.content);
            }
            catch(Throwable ignored) {
            }
        }

        return paymentMsg;
    }

    private static WwJournal.JournalAppMsgContent parseJournalAppMsg(WwMessage.Message message) {
        WwJournal.JournalAppMsgContent empty = null;
        try {
            WwJournal.JournalAppMsgContent content = WwJournal.JournalAppMsgContent.parseFrom(message.content);
            Logger2.t("MessageItem", new Object[]{"parseAsJournalAppMsgContent subtype=", content.subtype});
            return content;
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsJournalAppMsgContent", e});
            return empty;
        }
    }

    private static WwRedenvelopes.LiShiMsgContent parseLiShiMessage(WwMessage.Message message) {
        WwRedenvelopes.LiShiMsgContent content = null;
        try {
            return WwRedenvelopes.LiShiMsgContent.parseFrom(message.content);
        }
        catch(Exception e) {
            Logger2.t("MessageItem", new Object[]{"parseAsLishiMessage", e});
            return content;
        }
    }

    private void setMessageAndObserve(Message message) {
        // A different message resets observerCount to -1, meaning "not yet observed". The same
        // message keeps its count, so the observer is added at most once per message.
        if(this.mMessage != message) {
            this.observerCount = -1;
            this.mMessage = message;
        }

        // Observation is skipped for the unobserved conversation id, for a null message, and for
        // messages isSupportedMessage rejects.
        if(ConversationConstants.UNOBSERVED_CONVERSATION_ID != this.getConversationId() && this.mMessage != null && this.observerCount < 0 && this.isSupportedMessage(message)) {
            this.mMessage.AddObserver(this);
            this.observerCount = 1;
        }
    }

    private void updateMessageSummary(Message message) {
        updateMessageItem(this, this.getConversationType(), this.getConversationId(), message, this.getSubId());
    }

    private boolean isSupportedMessage(Message message) {
        int contentType = getContentType(message);
        boolean supported;
        // Only messages passing isContentType1042 or having content type 1029 are observed.
        if(!BaseMessageItem2.isContentType1042(message) && 1029 != contentType) {
            supported = false;
        }
        else {
            supported = true;
        }

        return supported;
    }
}
