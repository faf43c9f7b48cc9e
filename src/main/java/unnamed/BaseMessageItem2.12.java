package unnamed;
import android.graphics.Point;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.namecard.api.INameCard;
import com.tencent.wework.voip.api.IVoiceMsg;

import java.util.ArrayList;
import java.util.List;

public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem
        implements IMessageObserver {

    protected String fileId;
    protected String description;
    private String fileName;
    protected String fileExt;
    protected WwMessage.ExtraInviteRoomMessage extraInviteRoom;
    private boolean isMarked;
    private int flagCount;
    private List<Long> atUserIds;
    protected ArrayList<Long> readerIds;
    private List<Long> mReadUins;
    protected int flags;
    protected WwRedenvelopes.HongBaoMsgContent hongBaoContent;
    private WwRedenvelopes.HongBaoAckedMsgContent hongBaoAckedContent;
    private WwRedenvelopes.LiShiMsgContent liShiContent;
    private long timestamp;
    private CharSequence displayText;
    private boolean isEdited;
    private boolean isFavored;
    private boolean isPinned;
    private boolean expanded;
    protected String iconUrl;
    private int contentMode;
    protected Point imageSize;
    private boolean isEncrypted;
    protected String extraValue;
    private long createTime;
    private int decryptErrorCode;
    protected WwRichmessage.Card card;
    private WwRichmessage.ApplyMessage applyMessage;
    protected MessageNano messageEntity;
    private byte[] ackBytes;
    private boolean isHidden;
    protected int actionType;
    public CharSequence extraContent;
    protected int isRead;
    protected CharSequence buttonText;
    protected String jumpUrl;
    protected int groupCount;
    protected long linkId;
    protected String appName;
    private CloudDiskAppMessage callback;
    private WwCorppayment.WWCorpPaymentAckMsg paymentAck;
    protected long mFileSize;
    protected String mUrl;

    /**
     * Any failure while reading or parsing ends in an empty array and never a partial one. nums is
     * replaced only after every piece has parsed, so a single bad entry discards all the ids.
     */
    public long[] getMemberIds() {
        long[] nums = new long[0];
        try {
            final String[] temp = splitSemicolons(getMessageText(mMessage.getInfo()));
            final List<Long> data = new ArrayList<>();
            for (final String i : temp) {
                data.add(ResourceUtils.parseLong(i));
            }
            nums = ResourceUtils.toLongArray(data);
        } catch (Throwable t) {
        }
        return nums;
    }

    public boolean isRecallable() {
        return false;
    }

    /**
     * These content types always count as text-like. Any other type counts only if it is a name
     * card message.
     */
    public boolean isTextLike() {
        switch (getContentType()) {
            case 18:
            case 40:
            case 54:
            case 62:
            case 89:
            case 501:
                return true;
        }
        return isNameCardMessage();
    }

    public boolean isShareable() {
        return isSupportedType(this);
    }

    /**
     * Always returns true. For type 13 the result of getLinkMessage is discarded and any exception
     * is swallowed, so callers can't tell whether it worked.
     */
    public boolean prepareLinkMessage() {
        if (mMessageType == 13) {
            try {
                getLinkMessage();
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    /**
     * A revoked message is never displayable, and that check overrides the name card link cases
     * below.
     */
    public final boolean isDisplayable2() {
        if (isRevoked()) {
            return false;
        }
        if (INameCard.get().isNameCardLinkMessage(this)
                || INameCard.get().isNameCardStackLinkMessage(this)) {
            return true;
        }
        return canExpand(this) || isNameCardMessage()
                || mMessageType == 13
                || mMessageType == 4
                || mMessageType == 36
                || mMessageType == 41
                || mMessageType == 88
                || mMessageType == 70
                || mMessageType == 78;
    }

    public boolean isSpecialItem() {
        return isSpecialType(mMessageType);
    }

    public boolean isNewUser() {
        return isNewUserItem(mMessageType);
    }

    public boolean isSystemMessage() {
        return isSystemItem(mMessageType);
    }

    public WwRichmessage.PersonalCard getPersonalCard() {
        if (getRawMessage() instanceof WwRichmessage.PersonalCard) {
            return (WwRichmessage.PersonalCard) ResourceUtils.cast(getRawMessage());
        } else {
            return null;
        }
    }

    public CloudDiskAppMessage getExtInfo() {
        return callback;
    }

    public final boolean isLeftSide() {
        return isSideMatched(false);
    }

    public final boolean isRightSide() {
        return isSideMatched(true);
    }

    /**
     * A raw message of another type, or no raw message, makes the cast or the call throw. That
     * exception is logged and the method returns false. extType counts only when the extension is
     * present.
     */
    public boolean isPayBillReceipt() {
        try {
            final WwCorppayment.WWCorpPaymentMsg pm = (WwCorppayment.WWCorpPaymentMsg) getRawMessage();
            if (pm.hasExtension(WwCorppayment.pAYBILLRCPTSTAFFINFO)) {
                return pm.extType == 106;
            }
        } catch (final Exception e) {
            Logger2.log("MessageItem", new Object[]{"isPayBillRS", e});
        }
        return false;
    }

    public boolean isWrappedType() {
        return isWrappedContentType(getContentType());
    }

    public boolean isContentType1013() {
        return getContentType() == 1013;
    }

    public boolean isContentType1024() {
        return getContentType() == 1024;
    }

    public boolean isMiniAppCardType() {
        // While the config flag is off, types 1018 and 1015 are not treated as mini-app cards. In
        // buildContent they then fall through to the general text path.
        return AppConfig.miniAppCardEnabled && (getContentType() == 1018 || getContentType() == 1015);
    }

    public boolean isLocationType() {
        return getContentType() == 26 || getContentType() == 58 || getContentType() == 76;
    }

    public boolean isContentType34() {
        return getContentType() == 34;
    }

    public boolean isContentType41() {
        return getContentType() == 41;
    }

    public boolean isContentType88() {
        return getContentType() == 88;
    }

    public boolean isContentType69() {
        return getContentType() == 69;
    }

    public boolean isContentType86() {
        return getContentType() == 86;
    }

    public boolean isContentType87() {
        return getContentType() == 87;
    }

    public boolean isContentType78() {
        return getContentType() == 78;
    }

    public boolean isContentType70() {
        return 70 == getContentType();
    }

    public boolean isAltViewItem() {
        return isAltViewType(mMessageType);
    }

    public boolean isContentType1023() {
        return 1023 == getContentType();
    }

    public boolean isContentType1038() {
        return 1038 == getContentType();
    }

    public boolean isContentType1042() {
        return 1042 == getContentType();
    }

    public List<Long> getAtUserIds() {
        return ResourceUtils.safeList(atUserIds);
    }

    public List<Long> getReceiverIds() {
        return ResourceUtils.safeList(readerIds);
    }

    public List<Long> getRevokeIds() {
        return ResourceUtils.safeList(mReadUins);
    }

    public int getViewFlags() {
        return contentMode;
    }

    public long getNumericValue() {
        return linkId;
    }

    public String getSubKey() {
        return appName;
    }

    public final CharSequence getDisplayName2() {
        return StringUtils.nullToEmpty(displayText);
    }

    public int getSubType() {
        return actionType;
    }

    public boolean hasReplies() {
        return isRead > 0;
    }

    public int getReplyCount() {
        return isRead;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isForwardItem() {
        return isForwardMessage(mMessageType);
    }

    /**
     * Either message type 123 or the mixed flag on the message info is enough.
     */
    public boolean isMixedItem() {
        return 123 == mMessageType || (null != getMessageInfo() && getMessageInfo().isMixedMessage);
    }

    public boolean isDynamicEmoji() {
        return isDynamicExpression(getContentType());
    }

    public boolean isTextItem() {
        return isTextMessage(mMessageType);
    }

    public boolean isLinkItem() {
        return isLink(getContentType());
    }

    public CharSequence getContentText() {
        return mContentText;
    }

    public CharSequence getExtraText() {
        return extraContent;
    }

    public CharSequence getSummary2() {
        return description;
    }

    public String getLocalFilePath() {
        return iconUrl;
    }

    public String getUrl2() {
        return mUrl;
    }

    public String getRemark() {
        return StringUtils.toSafeString(jumpUrl);
    }

    public boolean hasGroup() {
        return groupCount > 0;
    }

    public CharSequence getShortText() {
        return buttonText;
    }

    public CharSequence getShortTextAlt() {
        return buttonText;
    }

    public boolean isGroupChatType() {
        return isGroupConversationType(getConversationType());
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * This returns an empty name for remote ids in range, for VIP users and for senders in the
     * current corp. Other senders get a label only when their user is known: the stranger string,
     * the WeChat label, or the masked corp name, in that order.
     */
    public CharSequence getSenderDisplayName() {
        CharSequence retStr = "";
        if (AppUtils.isInRange(getRemoteId())) {
            return retStr;
        }
        ConversationUser cUser = ConversationManager.getInstance().getConversationStateById(getSenderId());
        if (cUser != null && cUser.getUser() != null) {
            if (cUser.getUser().isVipUser()) {
                return retStr;
            }
        }
        if (!IEnterpriseMgr.get().isSelfCorp(getTimestamp())) {
            if (cUser == null || cUser.getUser() == null) {
                return retStr;
            } else {
                if (IContactManager.get().isWechatStranger(cUser.getUser())) {
                    retStr = ResourceUtils.getString(2131827344);
                } else if (cUser.isWechat()) {
                    retStr = IContactManager.WECHAT_LABEL;
                } else {
                    retStr = IEnterpriseMgr.get().getMaskedCorpName(cUser.getUser(), false, "");
                }
            }
        }
        return StringUtils.toSafeString(retStr);
    }

    /**
     * Only WeChat users get a different color. External users and unknown senders keep the
     * starting value.
     */
    public int getNameColor() {
        final ConversationUser user = ConversationManager.getInstance().getConversationStateById(getSenderId());
        int nameColor = 2131101395;
        if (null != user) {
            if (user.isWechat()) {
                nameColor = 2131101758;
            } else if (user.isExternal()) {
                nameColor = 2131101395;
            }
        }
        return nameColor;
    }

    public final boolean isHighlightedItem() {
        return isFavored;
    }

    public final boolean isFavoredItem() {
        return isEdited;
    }

    public final boolean isStarredItem() {
        return isPinned;
    }

    public final boolean isLocked() {
        // 16384 is bit 14 (1 << 14) of the flag value.
        return ResourceUtils.hasFlag(getFlag(), 16384L);
    }

    public final boolean isFlagged() {
        return hasFlaggedBit(getFlag());
    }

    public WwRedenvelopes.LiShiMsgContent getLishiContent() {
        return liShiContent;
    }

    public int getRevokeTime() {
        final WwMessage.MessageExtras e = getMessageExtras();
        // Returns 0 when the message has no extras.
        return (e != null) ? e.revokeTime : 0;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public int getImageWidth() {
        // The field is read once into a local, so the null check and the read use the same value.
        final Point size = imageSize;
        return (size == null) ? 0 : size.x;
    }

    public int getImageHeight() {
        final Point size = imageSize;
        return (size == null) ? 0 : size.y;
    }

    /**
     * Never returns null, because a missing payload gives a new empty array. Otherwise it returns
     * the stored array itself, so writing to the result changes this item.
     */
    public final byte[] getRawBytes() {
        final byte[] bys = ackBytes;
        return (bys == null) ? new byte[0] : bys;
    }

    public final T getRawMessage() {
        return (T) ResourceUtils.cast(messageEntity);
    }

    public String getSummaryText2() {
        return description;
    }

    public boolean hasHongBaoRecipients() {
        // The null checks come first so that isRedEnvelopeToMe never gets content without a
        // recipient list.
        return hongBaoContent != null && hongBaoContent.tovidlist != null
                && isRedEnvelopeToMe(hongBaoContent);
    }

    public boolean isContactStarred() {
        // The profile settings are consulted only for special items.
        return isSpecialItem()
                && Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().isContactStar(getSenderId());
    }

    public boolean isAtAllItem() {
        return isHidden;
    }

    public int getFlagCount() {
        return flagCount;
    }

    public boolean isRepliedItem() {
        return hasReplies();
    }

    public WwRedenvelopes.HongBaoAckedMsgContent getHongBaoAcked() {
        return hongBaoAckedContent;
    }

    public WwRichmessage.Card getCard() {
        return card;
    }

    public WwRichmessage.API_TaskCard getTaskCard() {
        // Returns null rather than throwing when the payload is another type.
        if (messageEntity instanceof WwRichmessage.API_TaskCard) {
            return (WwRichmessage.API_TaskCard) messageEntity;
        } else {
            return null;
        }
    }

    public WwRichmessage.RTXNotifyMessage getRtxNotify() {
        return (WwRichmessage.RTXNotifyMessage) ResourceUtils.cast(messageEntity);
    }

    public boolean isVoiceItem() {
        return isVoiceMessage(mMessageType);
    }

    public boolean isType80() {
        return mMessageType == 80;
    }

    public boolean isDocumentItem() {
        // This and the link checks below need both message type 13 and a LinkMessage payload
        // before the RichMessageUtil test runs.
        return mMessageType == 13 && getRawMessage() != null
                && getRawMessage() instanceof WwRichmessage.LinkMessage
                && RichMessageUtil.isDocumentMessage((WwRichmessage.LinkMessage) getRawMessage());
    }

    public boolean isTcntDocItem() {
        return mMessageType == 13 && getRawMessage() != null
                && getRawMessage() instanceof WwRichmessage.LinkMessage
                && (RichMessageUtil.isTcntDocumentMessage((WwRichmessage.LinkMessage) getRawMessage())
                || RichMessageUtil.isMailDocumentMessage((WwRichmessage.LinkMessage) getRawMessage())
                || RichMessageUtil.isTcnt2DocumentMessage((WwRichmessage.LinkMessage) getRawMessage()));
    }

    public boolean isSpecialLink() {
        return mMessageType == 13 && getRawMessage() != null
                && getRawMessage() instanceof WwRichmessage.LinkMessage
                && RichMessageUtil.hasMailDocumentId((WwRichmessage.LinkMessage) getRawMessage());
    }

    /**
     * Returns 0 for anything that isn't a type 13 link, or that has no document message.
     */
    public int getDocType() {
        if (mMessageType == 13 && getRawMessage() != null
                && getRawMessage() instanceof WwRichmessage.LinkMessage) {
            final WwRichmessage.TcntDocumentMessage tm = RichMessageUtil.getTcntDocumentMessage((WwRichmessage.LinkMessage) getRawMessage());
            if (tm == null) {
                return 0;
            } else {
                return tm.docType;
            }
        }
        return 0;
    }

    public boolean isAppBrandItem() {
        return mMessageType == 13 && getRawMessage() != null
                && getRawMessage() instanceof WwRichmessage.LinkMessage
                && RichMessageUtil.isAppBrandSubType((WwRichmessage.LinkMessage) getRawMessage());
    }

    public boolean isMarkedItem() {
        return isMarked;
    }

    /**
     * Checks run in order and the first match wins. A local file at iconUrl counts first. For a
     * fileId on any type other than 7, 14, 19 and 48, the download check is the final answer and
     * the caches are never tried. For FTN pictures the image cache is tried under fileId, then
     * fileName, then fileExt.
     */
    public boolean isFileAvailable() {
        if (iconUrl != null && FileUtil.isFileExist(iconUrl))
            return true;

        if (fileId != null && mMessageType != 7 && mMessageType != 14 && mMessageType != 19 && mMessageType != 48)
            return FileDownloadHelper.isFileDownloaded(fileId, mContentText.toString(), mFileSize);

        if (isFtnPic(mMessageType)) {
            if (ImageLoader.getInstance().isFileCached(fileId, 0, true))
                return true;

            if (ImageLoader.getInstance().isFileCached(fileName, 0, true))
                return true;

            return ImageLoader.getInstance().isFileCached(fileExt, 0, true);
        } else {
            // Type 7 is looked up by mUrl with auto-download off. Every other type is looked up by
            // fileId with auto-download on.
            return ImageLoader.getInstance().getFilePath((mMessageType == 7) ? mUrl : fileId, mMessageType != 7) != null;
        }
    }

    /**
     * This returns a path only if it points to a file larger than 0 bytes, and null otherwise. The
     * fallback order is: the download path for fileId plus content text, then iconUrl, then the
     * image cache, then the video URL, then the voice message path for the content text.
     */
    public String getLocalFile() {
        if (!isFileAvailable()) {
            return null;
        }
        String fullPath = null;
        if (isFileAvailable()) {
            if (fileId != null && null != mContentText) {
                final String key = fileId;
                final String hash = mContentText.toString();
                final String buildFileName = FileDownloadHelper.getDownloadFilePath(key, hash);
                if (FileUtil.getFileSize(buildFileName) > 0L) {
                    return buildFileName;
                }
            }
            if (iconUrl != null && FileUtil.isFileExist(iconUrl)) {
                return iconUrl;
            }
            if (isFtnPic(mMessageType)) {
                fullPath = ImageLoader.getInstance().getCachedFilePath(fileId, 0, true);
                if (TextUtils.isEmpty(fullPath)) {
                    fullPath = ImageLoader.getInstance().getCachedFilePath(fileName, 0, true);
                }
                if (TextUtils.isEmpty(fullPath)) {
                    fullPath = ImageLoader.getInstance().getCachedFilePath(fileExt, 0, true);
                }
            } else {
                final String hash = (mMessageType == 7) ? mUrl : fileId;
                final boolean autoDownload = mMessageType != 7;
                fullPath = ImageLoader.getInstance().getFilePath(hash, autoDownload);
            }
        }
        if (!FileUtil.isFileExist(fullPath)) {
            fullPath = getVideoUrl();
        }
        if (!FileUtil.isFileExist(fullPath) && null != mContentText) {
            fullPath = IVoiceMsg.get().getVoiceMsgFilePath(mContentText.toString());
        }
        if (FileUtil.getFileSize(fullPath) > 0L) {
            return fullPath;
        }
        return null;
    }

    public CharSequence getPlainContent() {
        return getContent();
    }

    /**
     * Returns an empty string when there is no content text, so the format call never gets null.
     */
    protected String buildDescription() {
        if (mContentText == null)
            return "";
        else
            return String.format(ResourceUtils.getString(2131832966), new Object[]{mContentText});
    }

    public boolean isEffective() {
        return (!isRevoked() && isDisplayable());
    }

    public boolean isShownItem() {
        return isEncrypted;
    }

    public WwRichmessage.ApplyMessage getApplyMessage() {
        return applyMessage;
    }

    public boolean isSendError() {
        // Every step of the chain is null-checked. Only send error code 30 counts.
        return mMessage != null && mMessage.getInfo() != null && mMessage.getInfo().extras != null
                && mMessage.getInfo().extras.sendErrorCode == 30L;
    }

    /**
     * The message object is used when present. The stored error code is used only when there is no
     * message.
     */
    public boolean isDecryptSuccess() {
        if (mMessage != null) {
            return MessageEncryptUtil.IsMessageDecryptSucc(mMessage);
        }
        return MessageEncryptUtil.isDecryptSuccess(decryptErrorCode);
    }

    public WwMessage.ExtraInviteRoomMessage getExtraInviteRoom() {
        return extraInviteRoom;
    }

    protected final Point getImageSize() {
        return imageSize;
    }

    /**
     * Works in two passes. The first picks the view type and the source text, and the second picks
     * mContentText. Type 1024 leaves mViewType as it was, and type 1013 gets empty source text.
     * Only the last branch of the second pass can return false, and only when the built text is
     * empty. All the special content types always return true.
     */
    protected boolean buildContent() {
        String originText;
        if (isWrappedType()) {
            mViewType = 16;
            originText = bytesToText(ackBytes);
        } else if (isContentType1013()) {
            applyEmptyText();
            originText = "";
        } else if (isAltViewItem()) {
            mViewType = 56;
            originText = bytesToText(ackBytes);
        } else if (isContentType1024()) {
            originText = buildFormattedSummary();
        } else {
            mViewType = 4;
            originText = bytesToText(ackBytes);
        }
        if (isContentType1013()) {
            mContentText = buildRedEnvelopeAckText();
        } else if (isMiniAppCardType()) {
            mContentText = buildTextForEmoji();
        } else if (isContentType1023()) {
            mContentText = buildTextForType1023();
        } else if (isContentType1038()) {
            mContentText = getDocumentUpdateText(getMessageEntity());
        } else if (isContentType1042()) {
            mContentText = generateVidListSummary(getMessageEntity());
        } else {
            CardModel.ItemState itemState = new CardModel.ItemState();
            itemState.inviteRoomMessage = extraInviteRoom;
            // itemState is filled in by getDisplayText, so expanded and the switch below must read
            // it only after this call.
            mContentText = getDisplayText(getConversationId(), getSenderId(), mMessageType, originText, false, itemState);
            expanded = itemState.isEnabled();
            switch (itemState.getCount()) {
                case 100:
                case 104:
                    // append the item state's text as a new sentence
                    String endChar = "";
                    // A full stop is added only when the text doesn't already end in one. For
                    // example, "A" becomes "A。" plus the state text, while "A。" gets only the
                    // state text, so the sentences never get a doubled stop.
                    if (!StringUtils.toSafeString(mContentText).endsWith("。")) {
                        endChar = "。";
                    }
                    mContentText = TextUtils.concat(mContentText, endChar, itemState.getText());
                    actionType = itemState.getCount();
                    break;
                case 105:
                    actionType = itemState.getCount();
                    // This is a plain assignment, so it replaces every other bit held in flags
                    // with 256.
                    flags = 256;
                    break;
                case 107:
                    // Nothing from the state is applied while the conversation is pinned. Even
                    // when it isn't pinned, the view type and linkId change only for a positive
                    // value, so a value of 0 keeps the current view type.
                    if (!isConversationPinned()) {
                        extraContent = itemState.getText();
                        actionType = itemState.getCount();
                        if (itemState.getValue() > 0L) {
                            mViewType = 16;
                            linkId = itemState.getValue();
                        }
                    }
                    break;
                case 106:
                    actionType = itemState.getCount();
                    // Unlike case 107, this sets linkId and view type 16 with no check on the
                    // value.
                    linkId = itemState.getValue();
                    mViewType = 16;
                    break;
                default:
                    break;
            }
            return !TextUtils.isEmpty(mContentText);
        }
        return true;
    }

    public WwCorppayment.WWCorpPaymentAckMsg getPaymentAck() {
        return paymentAck;
    }
}
