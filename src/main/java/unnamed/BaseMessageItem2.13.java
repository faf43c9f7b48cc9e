package unnamed;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessage;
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
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.namecard.api.INameCard;
import com.tencent.wework.setting.api.ISetting;
import java.util.List;

/**
 * Message list item over a nano-protobuf payload of type T. updateReadStatus and
 * buildMessageSummary derive the receipt text, receipt mode, view type and summary from the
 * wrapped message.
 */
public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {

    private boolean isDeleted;
    private String fileName;
    protected String fileExt;
    protected int mEntryType;
    protected WwMessage.ExtraInviteRoomMessage extraInviteRoom;
    private int lastIndex;
    private List<Long> atUserIds;
    private List<Long> mReadUins;
    private long devInfo;
    protected int flags;
    protected WwRedenvelopes.HongBaoMsgContent hongBaoContent;
    private WwMessage.ExtraSourceApp mSourceAppExtra;
    private int mReceiptMode;
    private CharSequence displayText;
    private boolean isPrivate;
    private boolean isEdited;
    private boolean isFavored;
    private boolean continuousReceipt;
    private int contentMode;
    protected byte[] encryptKey;
    protected int downloadState;
    private long createTime2;
    private WwRichmessage.ModifyEmailMessage mModifyEmailContent;
    protected MessageNano messageEntity;
    private boolean selectable;
    protected int bubbleType;
    public CharSequence extraContent;
    private CloudDiskCallback callback;
    protected String mAuthInfo;
    protected long mFileEncryptSize;
    protected long mFileSize;
    private long mLastTime;
    private User mUser;

    /**
     * Picks the avatar for this item. The first matching branch wins, so self-sent is tested
     * before attendance, team and the others, and reordering changes which icon a message gets.
     * Most branches set only the drawable in contentMode and leave url empty. A few set only url.
     */
    protected final void updateAvatarAndTitle() {

        if (isSelfSent()) {
            ResourceUtils.getString(2131829899);
        } else {
            this.refreshConversationInfo();
        }

        String url = "";

        if (isSelfSent()) {
            this.contentMode = 2131234831;
        } else if(IAttendance.get().isAttendanceMessage(mMessage)) {
            this.contentMode = 2131234359;
        } else if (ConversationItem2.isTeamConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131235193;
        } else if (isInConversation()) {
            this.contentMode = 2131236045;
        } else if (ConversationItem2.isConvAppItem(
                getConversationType(), getConversationNumber(),
                10041L)) {
            this.contentMode = 2131236816;
        } else if (isGroupChatType() && !isGroupConversation2()) {
            url = ConversationManager.getInstance()
                    .getConversationSelfAvatarUrl(
                            getConversationId(), false);
            this.contentMode = 2131231002;
        } else if (ConversationItem2.isFileHelperConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131230909;
        } else if (ConversationItem2.isApprovalConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131234464;
        } else if (ConversationItem2.isReportConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131234487;
        } else if (ConversationItem2.isConvAppItem(getConversationType(), getConversationNumber(),
                10017L)) {
            this.contentMode = 2131234119;
        } else if(isSelfInnerCustomerService()) {
            CustomerServiceInfo.Profile customerServiceUser = CustomerMessageManager.getInstance().getUser(
                    getUserId(), false);
            if (customerServiceUser != null) {
                url = customerServiceUser.getPhotoUrl();
            }
        } else if(ConversationItem2.isCustomerContactConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131234469;
        } else if (ConversationItem2.isDocumentConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131231252;
        } else if(ConversationItem2.isConvAppItem(getConversationType(), getConversationNumber(),
                10077L)) {
            this.contentMode = 2131233972;
            url = ISetting.get().getDefaultUrl(getConversationNumber());
        } else if(ConversationItem2.isAppAccountConversation(getConversationType(), getConversationNumber())) {
            url = ISetting.get().getDefaultUrl(getConversationNumber());
        } else if (ConversationItem2.isWedriveConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131232153;
        } else if(ConversationItem2.isMailConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = 2131234482;
        } else if(ConversationItem2.isBusinessAppConversation(getConversationType(), getConversationNumber())) {
            this.contentMode = ISetting.get().getDefaultAppIconResFromBusinessId((int) getConversationNumber());
        } else {
            url = ConversationManager.getInstance().getAvatarUrl(getSenderId(), getConversationId(),
                    false);
        }

        WwMessage.ExtraMsgImageName extraMsgImageName = getExtraMsgImageName();
        // The image-name extra overrides the title and the url chosen above, whichever branch ran.
        // safeString keeps null fields out of setTitle and setPhotoUrl.
        if (extraMsgImageName != null) {
            setTitle(StringUtils.safeString(extraMsgImageName.name));
            url = StringUtils.safeString(extraMsgImageName.image);
        }

        setPhotoUrl(url);
        // The login user's own profile is used only on the main thread. Off it, even a self-sent
        // message falls through to the sender lookup below.
        if(MK.service(IAccount.class).getLoginUserId() == getSenderId() && ThreadUtil.isMainThread()) {
            // In external customer service the group-scoped profile replaces any url set above.
            // The url becomes empty when that profile or its head url is missing.
            if(isExternalCustomerService()) {
                //这里特殊处理一下，获取自己在该群聊中的个人信息
                this.mUser = ConversationManager.getInstance().updateUser(
                        getUserId(), new UserSceneType(getConversationId()),false);
                if(mUser != null && !TextUtils.isEmpty(mUser.getHeadUrl())){
                    setPhotoUrl(mUser.getHeadUrl());
                }else {
                    setPhotoUrl("");
                }
            }else{
                this.mUser = MK.service(IAccount.class).getLoginUser();
            }
        }else{
            this.mUser = ConversationManager.getInstance().updateUser(
                    getSenderId(), new UserSceneType(getConversationId()), false);
        }
    }
    public long getServerTime() {
        return devInfo;
    }
    /**
     * Null when the message or its info is absent.
     */
    public WwMessage.MessageExtras getMessageExtras() {
        if (mMessage != null && mMessage.getInfo() != null) {
            return mMessage.getInfo().extras;
        } else {
            return null;
        }
    }

    /**
     * Null when the message or its info is absent.
     */
    public WwMessage.ExtraContent getExtraContent() {
        if (mMessage != null && mMessage.getInfo() != null) {
            return mMessage.getInfo().extraContent;
        } else {
            return null;
        }
    }

    public final int getReadCount() {
        return ResourceUtils.count(this.mReadUins);
    }

    /**
     * Rebuilds receipt state from the message extras. With no message, info or extras it returns
     * before resetting anything, so earlier values stay. Otherwise the flags, bubbleType,
     * lastIndex and both uin lists are reset first, so repeated calls do not pile up entries.
     */
    public void updateReadStatus() {

        if (this.mMessage == null)
            return;

        WwMessage.Message msgInfo = this.mMessage.getInfo();
        if (msgInfo == null)
            return;

        WwMessage.MessageExtras rsp = msgInfo.extras;
        if (rsp == null) {
            return;
        }

        this.createTime2 = rsp.sendErrorCode;

        setSourceType(rsp.decryptRet);
        lastIndex = -1;
        isEdited = false;
        isFavored = false;
        bubbleType = 0;
        // Both lists are cleared and refilled in place rather than replaced.
        atUserIds.clear();
        mReadUins.clear();
        // Receipt text is built only when isDeleted is set, which is what isShowReceiptStatus
        // reports. Otherwise displayText is empty.
        if (isDeleted) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            int color = 0;
            boolean isGroup = this.isGroupConversation2();
            if (isGroup) {
                ConversationItem2 conv = ConversationManager.getInstance()
                        .getConversationItem(getConversationId());
                int unreadEX_count = 0;

                // Weixin xid users are counted whether or not the conversation is found. A uin
                // enters atUserIds only when the conversation exists, it is not already listed and
                // it is not a group robot. lastIndex ends as the list size, or stays -1 when
                // unreaduins is null.
                if (rsp.unreaduins != null) {

                    for (long l : rsp.unreaduins) {
                        // Boxed so that contains compares by value through Long.equals.
                        Long uin = (Long) l;
                        if (User.isWeixinXidUser(uin)) {
                            unreadEX_count++;
                        }
                        if (conv != null && !atUserIds.contains(uin)) {
                            if(!User.isGroupRobot(uin))
                                atUserIds.add(uin);
                        }
                    }
                    lastIndex = ResourceUtils.count(atUserIds);
                }
                if (rsp.readuins != null) {
                    for (long l : rsp.readuins) {
                        Long uin = (Long) l;
                        if (conv != null && !mReadUins.contains(uin)) {
                            if(!User.isGroupRobot(uin))
                                mReadUins.add(uin);
                        }
                    }
                }

                boolean needsReceipt = conv != null && conv.needsContinuousReceipt();
                // 个人附件是否开启已阅
                boolean continuous = isFlagged()
                        || IEnterpriseMgr.get().isSupportAttachmentContinuousReceipt();
                continuousReceipt = continuous;
                int unreadCount = ResourceUtils.count(rsp.unreaduins);
                int readCount = ResourceUtils.count(rsp.readuins);

                // No text when both lists are empty, or when every unread uin is a Weixin xid user
                // and nobody has read. Example: 3 unread, all xid, 0 read gives empty text. 3
                // unread with 2 xid goes on to the branches below. The counts here use the raw
                // extras, not the filtered lists.
                if (((unreadCount + readCount) == 0)
                        || (unreadCount > 0 && unreadCount == unreadEX_count && readCount < 1)) {
                    stringBuilder.append("");

                } else {
                    // A negative state count appends nothing and leaves color at 0.
                    if (getStateCount() > 0) {
                        // getReadCount uses the filtered mReadUins, so robots and uins seen
                        // without a known conversation do not count as readers.
                        if (continuous && getReadCount() == 0) {
                            if (hasFlag131072(getFlag())) {
                                stringBuilder.append(ResourceUtils
                                        .getString(2131833188));
                                color = ResourceUtils.getColor(2131100402);
                            } else {
                                stringBuilder.append(ResourceUtils
                                        .getString(2131831256));
                                color = ResourceUtils.getColor(2131100565);
                                bubbleType = 2131234888;
                            }

                            isFavored = true;
                        } else {
                            // Only conversation types 0 and 1 get text. For any other type the
                            // color is still set, but the builder stays empty.
                            if (0 == getConversationType()) {
                                stringBuilder.append(ResourceUtils
                                        .getString(2131832614));
                                isFavored = true;
                            } else if (1 == getConversationType()) {
                                if (continuous) {
                                    // Continuous receipt shows how many have read. Otherwise it
                                    // shows the state count.
                                    stringBuilder.append(ResourceUtils.getString(2131831257, getReadCount()));
                                } else {
                                    stringBuilder.append(ResourceUtils.getString(2131831258, getStateCount()));
                                }
                            }

                            color = ResourceUtils.getColor(2131100402);
                            // The bubble is set only when flag 131072 is absent and one of the
                            // enterprise receipt options is on.
                            if (!hasFlag131072(getFlag())) {
                                if(IEnterpriseMgr.get().isSupportAttachmentContinuousReceipt() || IEnterpriseMgr.get().isSupportForceContinuousReceipt(needsReceipt)) {
                                    bubbleType = 2131234887;
                                }
                            }
                        }
                    } else if (0 == getStateCount()) {
                        if (0 == getConversationType()) {
                            stringBuilder.append(ResourceUtils
                                    .getString(2131832613));
                        } else if (1 == getConversationType()) {
                            stringBuilder.append(ResourceUtils
                                    .getString(2131830012));
                        }
                        // isEdited marks the zero-state-count case.
                        isEdited = true;
                        if (hasFlag131072(getFlag())) {
                            color = ResourceUtils.getColor(2131100565);
                        } else if (IEnterpriseMgr.get().isSupportAttachmentContinuousReceipt() ||
                                (IEnterpriseMgr.get().isSupportForceContinuousReceipt(needsReceipt))) {
                            bubbleType = 2131234887;
                            color = ResourceUtils.getColor(2131100402);

                        } else {
                            color = ResourceUtils.getColor(2131100402);
                        }
                    }
                }
            } else {
                // Outside group conversations there is one fixed text and color, and the uin lists
                // are not consulted.
                color = ResourceUtils.getColor(2131100565);
                stringBuilder.append(ResourceUtils
                        .getString(2131828131));
            }

            this.displayText = SpannableStringBuilder.valueOf(SpanUtil.applyColorSpans(stringBuilder, color));
        } else {
            this.displayText = "";
        }
        // Without extraContent both extras keep their earlier values instead of being cleared.
        if (msgInfo.extraContent != null) {
            mSourceAppExtra = (WwMessage.ExtraSourceApp) msgInfo.extraContent.getExtension(WwMessage.sOURCEAPP);
            extraInviteRoom = (WwMessage.ExtraInviteRoomMessage) msgInfo.extraContent.getExtension(WwMessage.eXTRAINVITEROOM);
        }

        // Receipt mode changes only for group conversations. Other conversations keep the previous
        // mode. Values are 3 or 2 when the conversation type supports receipt mode, chosen by
        // receiptModeEntry, else 1 or 0 by global entry support.
        if (isGroupConversation2()) {
            boolean needCheck = ConversationManager.isSupportReceiptMode(getConversationType());
            if (needCheck) {
                if(rsp.receiptModeEntry) {
                    mReceiptMode = 3;
                }else {
                    mReceiptMode = 2;
                }
            } else {
                if(ConversationManager.isSupportReceiptionEntry()) {
                    mReceiptMode = 1;
                }else {
                    mReceiptMode = 0;
                }
            }
        }


        // Reset on every call so that getRoomHistoryColor and hasRoomHistory reflect only the
        // current extras.
        isPrivate = false;

        WwMessage.ExtraContent extra = getExtraContent();
        if (extra != null) {
            isPrivate = extra.hasExtension(WwMessage.roomhistorymsg);
        }
    }

    public boolean hasRoomHistory() {
        return isPrivate;
    }

    /**
     * Only these four view types count as text. The image and file checks below follow the same
     * pattern.
     */
    public boolean isTextViewType() {
        return mViewType == 1 || mViewType == 6 || mViewType == 115 ||
                mViewType == 116;
    }

    public boolean isImageViewType() {
        return mViewType == 2 || mViewType == 7 || mViewType == 118
                || mViewType == 117;
    }

    public boolean isFileViewType() {
        return mViewType == 10 || mViewType == 11 ||
                mViewType == 119 || mViewType == 120;
    }

    public WwMessage.ExtraSourceApp getSourceAppExtra() {
        return mSourceAppExtra;
    }

    public int getEntryType() {
        return mEntryType;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    @Deprecated
    public WwRichmessage.LocationMessage getLocationContent() {
        return getRawMessage() instanceof WwRichmessage.LocationMessage ? (WwRichmessage.LocationMessage) getRawMessage() : null;
    }

    /**
     * Maps content type to a file id type. Any type not listed gives -1. 221, the share-doc type
     * in isShareDocType, shares 3 with 19, 20, 48 and 49.
     */
    @Override
    public int getFileIdType() {
        int fileIdType = -1;

        switch (contentType) {
            case 7:
                fileIdType = 5;
                break;
            case 8:
                fileIdType = 1;
                break;
            case 14:
            case 15:
                fileIdType = 2;
                break;
            case 19:
            case 20:
            case 48:
            case 49:
            case 221:
                fileIdType = 3;
                break;

        }

        Logger2.debug("MessageItem", "NetSceneShareDoc getFileIdType: ", fileIdType, " mContentType: ", contentType);
        return fileIdType;
    }

    @Override
    public boolean isEncryptedMessage() {
        if (mMessage != null) {
            return MessageEncryptUtil.IsEncryptMessage(mMessage);
        } else {
            return MessageEncryptUtil.isEncryptFlag(getFlag());
        }
    }

    /**
     * Strips "." plus getExtName only when the name ends with it. Example: "report.pdf" with ext
     * "pdf" gives "report". "report.PDF" is returned unchanged because endsWith is case-sensitive.
     */
    @Override
    public String getNameWithoutExtension() {
        String name = this.getName();

        StringBuilder postFixbuilder = new StringBuilder();
        postFixbuilder.append(".");
        postFixbuilder.append(this.getExtName());
        String postFix = postFixbuilder.toString();

        String nameWithoutExtension = name;
        if (name != null && postFix != null && name.endsWith(postFix)) {
            nameWithoutExtension = name.substring(0, name.length() - postFix.length());
        }

        return nameWithoutExtension;
    }

    @Override
    public boolean isShareDocType() {
        int contentType = this.getContentType();
        if(contentType == 221)
            return true;
        return false;
    }

    /**
     * Null for non-file messages, for file messages other than share-doc (221), and on any parse
     * failure, which is logged. The content is parsed before the share-doc check.
     */
    @Override
    public DiskItemData.FileForwardInfo getQyFileForwardInfo2() {
        if(!this.isFileMessage())
            return null;
        try{
            WwRichmessage.FileMessage fileMsg = WwRichmessage.FileMessage.parseFrom(this.mMessage.getInfo().content);
            if(isShareDocType()) {
                return DiskItemData.FileForwardInfo.parseFrom(fileMsg.qyFileForwardInfo);
            }else
                return null;
        }catch (Exception e) {
            Logger2.error("MessageItem", "getQyFileForwardInfo() Exception. ", e);
        }
        return null;
    }
    @Override
    public WwMail.NewMailTips getNewMailTips() {
        if (getRawMessage() instanceof WwMail.NewMailTips) {
            return (WwMail.NewMailTips)ResourceUtils.unwrap(getRawMessage());
        }

        return null;
    }

    @Override
    public WwRichmessage.ModifyEmailMessage getModifyEmailContent() {
        return mModifyEmailContent;
    }

    /**
     * Never returns null. A non-file payload yields an empty FileMessage, unlike getVideoContent
     * and getLocationContent, which return null.
     */
    @Override
    @Deprecated
    public WwRichmessage.FileMessage getFileContent() {
        if (getRawMessage() instanceof WwRichmessage.FileMessage) {
            return (WwRichmessage.FileMessage) getRawMessage();
        } else {
            Logger2.error("MessageItem", "getFileContent null");
            return new WwRichmessage.FileMessage();
        }
    }
    @Override
    public boolean isVideoItem() {
        return isVideoMessage(contentType);
    }

    @Override
    public boolean isImageItem() {
        return isImageMessage(contentType);
    }

    /**
     * A zero encrypted size means none was recorded, so the plain size is used. Example: encrypt
     * 0, size 1024 gives 1024. Encrypt 2048 gives 2048 whatever the plain size is.
     */
    @Override
    public long getEffectiveFileSize() {
        long size = mFileEncryptSize;
        if (mFileEncryptSize == 0L) {
            size = mFileSize;
        }
        return size;
    }

    @Override
    public String getAuthInfo2() {
        return mAuthInfo;
    }

    @Override
    public byte[] getFileKey() {
        return encryptKey;
    }

    @Override
    public String getDownloadUrl() {
        return fileExt;
    }

    /**
     * Encrypted messages count as valid without parsing. Otherwise only video and file payloads
     * are checked, a parse failure gives false, and every other content type is false. Video is
     * chosen by contentType, file by the message's own type.
     */
    @Override
    public boolean isMediaValid() {
        if (this.isEncryptedMessage()) {
            return true;
        }

        try {
            if (this.isVideoItem()) {
                WwRichmessage.VideoMessage videoContent = WwRichmessage.VideoMessage.parseFrom(this.mMessage.getInfo().content);
                return MessageEncryptUtil.isVideoMessageEncrypt2(videoContent);
            } else if (this.mMessage.isFileMessage()) {
                WwRichmessage.FileMessage fileMessage = WwRichmessage.FileMessage.parseFrom(this.mMessage.getInfo().content);
                return MessageEncryptUtil.isFileMessageEncrypt2(fileMessage);
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    @Override
    public int getDownloadState() {
        return this.downloadState;
    }

    @Override
    public boolean isSelfSent() {
        return isVisibleFlag(getFlag(), getSenderId());
    }

    @Override
    public CharSequence getSummaryText3() {
        return StringUtils.safeCharSequence(extraContent);
    }

    @Override
    public CharSequence getSearchHighlightText() {
        return StringUtil.toDisplayText(extractHighlightText(
                this.getSearchMessage(),
                IContact.get().getKeyword_GlobalSearchFragment()));
    }

    @Override
    public WwRedenvelopes.HongBaoMsgContent getHongBaoContent() {
        return this.hongBaoContent;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public boolean isGroupConversation2() {
        return super.isGroupConversation2();
    }

    @Override
    @Deprecated
    public WwRichmessage.VideoMessage getVideoContent() {
        return getRawMessage() instanceof WwRichmessage.VideoMessage ? (WwRichmessage.VideoMessage) getRawMessage() : null;
    }
    @Override
    public Object getContentObject() {
        return getRawMessage();
    }

    public boolean isShowReceiptStatus() {
        return isDeleted;
    }

    /**
     * 0 means no color. It is nonzero only after updateReadStatus found the room-history
     * extension.
     */
    public final int getRoomHistoryColor() {
        return isPrivate ? 2131100646 : 0;
    }

    /**
     * False when the conversation is not loaded.
     */
    public boolean isConversationPinned() {
        ConversationItem2 conv = ConversationManager.getInstance()
                .getConversationItem(getConversationId());
        if (conv != null) {
            return conv.isStickied();
        }
        return false;
    }

    public void refreshLastTime() {
        this.updateTimeDesc(mLastTime);
    }


    /**
     * This implementation parses nothing and returns null.
     */
    protected MessageNano parseContent(byte[] data) throws InvalidProtocolBufferNanoException {
        return null;
    }

    /**
     * Revoked messages and links carrying a mail document id are never displayable, even when
     * their type is in the list below.
     */
    public boolean isDisplayable3() {

        if(isRevoked())
            return false;

        int type = this.getContentType();
        if(RichMessageUtil.hasMailDocumentId(this.getLinkMessage()))
            return false;
        boolean available = type == 0 || type == 1 || type == 2 || type == 3 || type == 8
                || type == 7 || type == 15 || type == 14 || type == 20 || type == 221
                || type == 49 || type == 19 || type == 48 || type == 5 || type == 17
                || type == 23 || type == 22 || type == 51 || type == 6
                || MessageTypeUtil.isForwardType(type) || type == 13 || type == 29 || type == 104
                || type == 35 || type == 33 || type == 31 || type == 32 || type == 38
                || type == 37 || type == 45 || type == 42 || type == 78 || type == 80
                || isMixedItem() || isSupportedType();
        return available;
    }


    public CharSequence getSummaryDisplay2() {
        return StringUtil.toDisplayText(summaryText);
    }

    /**
     * Returns an empty card at once when isNewUser is false, leaving mViewType and summaryText
     * untouched. Each case casts messageEntity, or the raw message, to the type its content type
     * implies, so those must agree or the cast throws. Only case 38 puts the summary into the
     * card.
     */
    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();

        if (isNewUser() == false) {
            return card;
        }

        final int contentType = getContentType();
        switch (contentType) {
            case 25: {
                WwRichmessage.AppCardMessage appCardMessage = (WwRichmessage.AppCardMessage) this.messageEntity;
                generateAppCardContent(appCardMessage);
                break;
            }
            case 28:
                // Requires mModifyEmailContent to be set for content type 28.
                summaryText = StringUtils.safeString(mModifyEmailContent.content);
                break;
            case 31:
            case 33: {
                mViewType = 44;
                break;
            }
            case 32:
                mViewType = 5;
                generateNotifyTipContent();
                break;
            case 37:
                WwRichmessage.API_RichMsg api_richMsg = (WwRichmessage.API_RichMsg)messageEntity;
                this.generateRichMsgContent(api_richMsg);
                break;
            case 38: {
                generateApiTextCardContent((WwRichmessage.API_TextCard) messageEntity);
                card.setSummary(summaryText);
                break;
            }
            case 42:
                this.generateCloudDiskMessageContent2(this.callback);
                break;
            case 43:
            case 202: {
                mViewType = 5;

                appendCheckInNotification(getContentType());
                break;
            }
            case 45: {
                generateRedEnvelopeItilMsgContent();
                break;
            }
            case 46: {
                WwRichmessage.API_TaskCard taskCard = (WwRichmessage.API_TaskCard) messageEntity;
                generateTaskCardContent(taskCard);
                break;
            }
            case 52: {
                mViewType = 63;
                break;
            }
            // The default view is 0 in groups and 5 otherwise. A journal payload then refines it.
            // Below card version 1, subtype 1 gives 68 and subtypes 2 and 3 give 78. From version
            // 1, subtypes 1 and 3 give 80 and subtype 2 gives 85. Other subtypes, or a null
            // payload, keep the default.
            case 54:
            case 62:
            case 64:
                int viewType = isGroupConversation2() ? 0 : 5;
                mViewType = viewType;
                this.summaryText = getContentTypeText(this.contentType);
                WwJournal.JournalAppMsgContent journalAppMsgContent = (WwJournal.JournalAppMsgContent) getRawMessage();
                if(journalAppMsgContent != null) {
                    if(journalAppMsgContent.cardVersion < 1){
                        switch (journalAppMsgContent.subtype) {
                            case 1:
                                mViewType = 68;
                                break;
                            case 2:
                            case 3:
                                mViewType = 78;
                                break;
                        }
                    }else {
                        switch (journalAppMsgContent.subtype) {
                            case 1:
                                mViewType = 80;
                                break;
                            case 3:
                                mViewType = 80;
                                break;
                            case 2:
                                mViewType = 85;
                                break;
                        }
                    }


                }

                break;
            case 55:
            case 71: {
                mViewType = 69;
                WwRichmessage.CheckinPushMessage checkinPushMessage = null;
                try {
                    checkinPushMessage = (WwRichmessage.CheckinPushMessage) getRawMessage();
                } catch (Exception e) {
                    // not a check-in message: keep the plain check-in view
                }
                // Card version 1 and up selects the newer check-in view.
                if(checkinPushMessage != null && checkinPushMessage.cardVersion >=1) {
                    mViewType = 83;
                }
                break;
            }
            case 58: {
                generateExtraCardContent();
                break;
            }
            case 59: {
                mViewType = 76;
                generateHongbaoItilAdminMessage();
                break;
            }
            case 61:
            case 65: {
                // Pay-bill receipts get their own view. Otherwise flags is overwritten with 256,
                // replacing any earlier bits rather than adding to them.
                if(this.isPayBillReceipt()) {
                    mViewType = 102;
                } else {
                mViewType = 84;
                flags = 256;
                }
                break;
            }
            case 67:
                CloudDiskFolderMessage cloudDiskFolderMessage = (CloudDiskFolderMessage) messageEntity;
                this.generateCloudDiskFeedContent(cloudDiskFolderMessage);
                break;
            case 68: {
                generateSelectCardContent((WwRichmessage.API_SelectCard) messageEntity);
                break;
            }

            // Unlisted types get the same group-dependent default view as the journal case and the
            // generic content-type text.
            default: {
                int temViewType = isGroupConversation2() ? 0 : 5;
                mViewType = temViewType;
                summaryText = getContentTypeText(this.contentType);
            }
        }

        return card;
    }
    /**
     * Name cards sent as links or link stacks are excluded. Everything else is decided by
     * isDisplayable.
     */
    public boolean isNameCardMessage() {
        if (INameCard.get().isNameCardLinkMessage(this) ||
                INameCard.get().isNameCardStackLinkMessage(this)) {
            return false;
        }
        return isDisplayable(this);
    }

    protected boolean isNotRevoked() {
        return !isRevoked();
    }
}
