package unnamed;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.WwCorppayment;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import unnamed.CloudDiskHelper.CloudDiskAppMessage;
import unnamed.CloudDiskHelper.CloudDiskFolderMessage;

public class BaseMessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {

    public static boolean isNotifyMessage(WwMessage.Message paramMessage) {
        if (paramMessage == null) {
            return false;
        }
        return isInRange1000(paramMessage.contentType);
    }

    public static boolean isNewUserMessage(WwMessage.Message paramMessage) {
        if (paramMessage == null) {
            return false;
        }
        return isNewUserItem(paramMessage.contentType);
    }

    private static boolean isSystemMessage(WwMessage.Message paramMessage) {
        if (paramMessage == null) {
            return false;
        }
        return isSystemItem(paramMessage.contentType);
    }

    /**
     * Never returns null: a null message or null content gives a new empty array.
     */
    public static byte[] getContentBytes(WwMessage.Message paramMessage) {
        byte[] arrayOfByte = null;
        if (paramMessage != null) {
            arrayOfByte = paramMessage.content;
        }
        if (arrayOfByte == null) {
            return new byte[0];
        }
        return arrayOfByte;
    }

    /**
     * 获取消息的会话类型
     */
    public static int getConvType(WwMessage.Message paramMessage) {
        if (paramMessage != null) {
            return paramMessage.convType;
        }
        return 0;
    }

    public static boolean isFlaggedMessage(WwMessage.Message paramMessage) {
        // Short-circuits, so isNotFlagged and isFlagIgnored only see a non-null message.
        return (paramMessage != null) && (isNotFlagged(paramMessage.flag)) && (!isFlagIgnored(paramMessage));
    }

    private static boolean isHiddenContentType(WwMessage.Message paramMessage) {
        boolean bool = false;
        if (paramMessage != null) {
            bool = isPlainMessageType(paramMessage.contentType);
        }
        return bool;
    }

    public static WwRichmessage.AppCardMessage getAppCardMessage(WwMessage.Message paramMessage) {
        WwRichmessage.AppCardMessage result = null;
        if (paramMessage != null) {
            result = parseAppCardMessage(paramMessage.content);
        }
        return result;
    }

    /**
     * Any exception, including one from a null message, prints its stack trace and yields empty
     * text.
     */
    private static CharSequence getModifyEmailText(WwMessage.Message paramMessage) {
        try {
            WwRichmessage.ModifyEmailMessage localModifyEmailMessage = WwRichmessage.ModifyEmailMessage.parseFrom(paramMessage.content);
            return StringUtils.bytesToString(localModifyEmailMessage.content);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return "";
    }

    public static WwRichmessage.API_TextCard getTextCardMessage(WwMessage.Message paramMessage) {
        WwRichmessage.API_TextCard result = null;
        if (paramMessage != null) {
            result = parseTextCard(paramMessage.content);
        }
        return result;
    }

    public static WwRichmessage.API_RichMsg getRichMessage(WwMessage.Message paramMessage) {
        WwRichmessage.API_RichMsg result = null;
        if (paramMessage != null) {
            result = parseRichMsg(paramMessage.content);
        }
        return result;
    }


    /**
     * A parse failure is logged and reported as null, the same as a null message.
     */
    public static CloudDiskAppMessage parseCloudDiskAppMessage(WwMessage.Message paramMessage) {
        if (paramMessage != null) {
            try {
                CloudDiskAppMessage localCloudDiskAppMessage = CloudDiskAppMessage.parse(paramMessage.content);
                return localCloudDiskAppMessage;
            } catch (Exception localException) {
                Logger2.t("MessageItem", new Object[]{"parseCloudDiskHelperAppMsg", localException});
            }
        }
        return null;
    }

    public static CloudDiskFolderMessage parseCloudDiskFolderMessage(WwMessage.Message paramMessage) {
        if (paramMessage != null) {
            try {
                CloudDiskFolderMessage localCloudDiskFolderMessage = CloudDiskFolderMessage.parse(paramMessage.content);
                return localCloudDiskFolderMessage;
            } catch (Exception localException) {
                Logger2.t("MessageItem", new Object[]{"parseCloudDiskHelperAppMsg", localException});
            }
        }
        return null;
    }

    /**
     * A null message gives empty text instead of decoding.
     */
    public static String getContentText(WwMessage.Message paramMessage) {
        if (paramMessage == null) {
            return "";
        }
        return decodeContentText(paramMessage.content);
    }

    /**
     * Returns null when extraContent is absent. A failing extension read is logged with the whole
     * message and also gives null. The quote and link getters below follow the same rule.
     */
    public static WwMessage.ExtraClockMessage getExtraClockMessage(WwMessage.Message paramMessage) {
        WwMessage.ExtraClockMessage localExtraClockMessage = null;
        try {
            if (paramMessage.extraContent != null) {
                localExtraClockMessage = (WwMessage.ExtraClockMessage) paramMessage.extraContent.getExtension(WwMessage.eXTRACLOCK);
            }
            return localExtraClockMessage;
        } catch (Exception localException) {
            Logger2.t("MessageItem", new Object[]{"parseAsExtraClockMessage", paramMessage});
        }
        return null;
    }

    public static WwMessage.ExtraQuoteMessage getExtraQuoteMessage(WwMessage.Message paramMessage) {
        WwMessage.ExtraQuoteMessage localExtraQuoteMessage = null;
        try {
            if (paramMessage.extraContent != null) {
                localExtraQuoteMessage = (WwMessage.ExtraQuoteMessage) paramMessage.extraContent.getExtension(WwMessage.qUOTEMESSAGE);
            }
            return localExtraQuoteMessage;
        } catch (Exception localException) {
            Logger2.t("MessageItem", new Object[]{"parseAsExtraQuoteMessage", paramMessage});
        }
        return null;
    }

    public static WwRichmessage.ExtraMessageLink getExtraMessageLink(WwMessage.Message paramMessage) {
        WwRichmessage.ExtraMessageLink localExtraMessageLink = null;
        try {
            if (paramMessage.extraContent != null) {
                localExtraMessageLink = (WwRichmessage.ExtraMessageLink) paramMessage.extraContent.getExtension(WwMessage.mESSAGELINK);
            }
            return localExtraMessageLink;
        } catch (Exception localException) {
            Logger2.t("MessageItem", new Object[]{"parseAsExtraMessageLink", paramMessage});
        }
        return null;
    }

    public static WwRichmessage.VideoMessage getVideoMessage(WwMessage.Message paramMessage) {
        WwRichmessage.VideoMessage localVideoMessage = null;
        try {
            localVideoMessage = WwRichmessage.VideoMessage.parseFrom(paramMessage.content);
            return localVideoMessage;
        } catch (Exception localException) {
            Logger2.t("MessageItem", new Object[]{"parseAsVideoMessage ", localException});
        }
        return null;
    }

    public static WwPvmerge.PVMergeMultiConvMsg getPVMergeMultiConvMessage(WwMessage.Message paramMessage) {
        WwPvmerge.PVMergeMultiConvMsg localPVMergeMultiConvMsg = null;
        try {
            localPVMergeMultiConvMsg = WwPvmerge.PVMergeMultiConvMsg.parseFrom(paramMessage.content);
            return localPVMergeMultiConvMsg;
        } catch (Exception localException) {
            Logger2.t("MessageItem", new Object[]{"parsePVMergeMultiConvMessage", localException});
        }
        return null;
    }

    public static boolean isCode1027Message(WwMessage.Message paramMessage) {
        return paramMessage.contentType == 1027;
    }

    public static boolean isCode1040Message(WwMessage.Message paramMessage) {
        return paramMessage.contentType == 1040;
    }

    /**
     * Applies only to content type 1013. A special envelope uses a one-argument format. Otherwise
     * the format receives, in this order, the display name, the sender name and a fixed resource
     * string, so the argument positions must match the resource's placeholders. A non-special
     * message has its content parsed three times: once each by isSpecialRedEnvelope, the
     * display-name helper and the sender-name helper.
     */
    private static CharSequence getRedEnvelopeMessageText(WwMessage.Message paramMessage) {
        if ((paramMessage != null) && (paramMessage.contentType == 1013)) {
            if (isSpecialRedEnvelope(paramMessage)) {
                return ResourceUtils.getString(2131831431, new Object[]{IRedenvelope.get().getItilRedEnvelopeName(true)});
            }
            CharSequence localCharSequence1 = getRedEnvelopeSenderName(paramMessage);
            return ResourceUtils.getString(2131830020, new Object[]{getRedEnvelopeDisplayName(paramMessage), localCharSequence1, ResourceUtils.getString(2131831294)});
        }
        return "";
    }

    /**
     * True only for a 1013 message whose parsed hongbaotype is 5. A parse failure is logged and
     * counts as not special.
     */
    private static boolean isSpecialRedEnvelope(WwMessage.Message paramMessage) {
        if ((paramMessage != null) && (paramMessage.contentType == 1013)) {
            WwRedenvelopes.HongBaoAckedMsgContent localHongBaoAckedMsgContent = null;
            try {
                localHongBaoAckedMsgContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(paramMessage.content);
            } catch (Exception localException) {
                Logger2.e("MessageItem", new Object[]{localException.getMessage()});
            }
            return (localHongBaoAckedMsgContent != null) && (localHongBaoAckedMsgContent.hongbaotype == 5);
        }
        return false;
    }

    /**
     * Builds the name shown for a 1013 message. The sender's own message gets a fixed string. With
     * a parsed corpappid of 0, it uses the conversation user name, adding a corp suffix. Otherwise
     * it uses the app name or the user name, falling back to extras.sendername. A parsed subtype
     * of 1 overrides every result with the same fixed string used for the sender's own message.
     */
    private static CharSequence getRedEnvelopeDisplayName(WwMessage.Message paramMessage) {
        if ((paramMessage != null) && (paramMessage.contentType == 1013)) {
            if (paramMessage.sender == ((IAccount) MK.service(IAccount.class)).getVid()) {
                return ResourceUtils.getString(2131834391);
            }
            WwRedenvelopes.HongBaoAckedMsgContent localHongBaoAckedMsgContent = null;
            try {
                localHongBaoAckedMsgContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(paramMessage.content);
            } catch (Exception localException) {
                Logger2.e("MessageItem", new Object[]{localException.getMessage()});
            }
            String localName;
            // An unparsable content leaves the parsed value null, so it takes the else branch, not
            // the user-name-with-corp branch.
            if ((localHongBaoAckedMsgContent != null) && (localHongBaoAckedMsgContent.corpappid == 0L)) {
                String localUserName = ConversationManager.getInstance().getUserName(paramMessage.sender, new ConversationID(paramMessage), false);
                ConversationEngineDefine.ConversationUser localUser = ConversationManager.getInstance().getConversationState(paramMessage.sender);
                localName = localUserName;
                if (localUser != null) {
                    // A user whose id equals this constant keeps the plain user name and never
                    // gets a corp suffix.
                    if (localUser.getUserId() != 1688852792312821L) {

                        if (localUser.getCorpId() != 0L) {
                            // The suffix is added only when the sender's corp id is nonzero and
                            // differs from the logged-in account's corp. An empty corp name keeps
                            // the plain user name.
                            if (((IAccount) MK.service(IAccount.class)).getCorpId() != localUser.getCorpId()) {
                                String localCorpName = IEnterpriseMgr.get().getCorpName(localUser.getCorpId());
                                if (!StringUtils.isEmpty(localCorpName)) {
                                    // With user name "A" and corp name "B", the result is "A",
                                    // then the separator resource, then "B".
                                    localName = localUserName.concat(ResourceUtils.getString(2131824052)).concat(localCorpName);
                                }
                            }
                        }
                    }
                }
            } else {
                // Subhongbaotype 7 with extras present uses the cached app detail's name. It stays
                // empty when the detail is not cached, so the sendername fallback below applies.
                if ((localHongBaoAckedMsgContent != null) && (localHongBaoAckedMsgContent.subhongbaotype == 7) && (paramMessage.extras != null)) {
                    localName = "";
                    WwOpenapi.WSNewCorpAppDetail localCorpAppDetail = OpenApiEngine.getCachedOneCorpAppDetail(localHongBaoAckedMsgContent.corpappid);
                    if (localCorpAppDetail != null) {
                        localName = StringUtils.bytesToString(localCorpAppDetail.name);
                    }
                } else {
                    localName = ConversationManager.getInstance().getUserName(paramMessage.sender, new ConversationID(paramMessage), false);
                }
                // When extras is null, an empty name is returned as is.
                if (StringUtils.isEmpty(localName)) {
                    if (paramMessage.extras != null) {
                        localName = paramMessage.extras.sendername;
                    }
                }
            }
            // Checked after the name is built, so subtype 1 discards any name computed above.
            if ((localHongBaoAckedMsgContent != null) && (localHongBaoAckedMsgContent.subtype == 1)) {
                return ResourceUtils.getString(2131834391);
            }
            return localName;
        }
        return "";
    }

    /**
     * Returns the sender part of a 1013 message text. Only a parsed subtype of 1 gets a computed
     * name. Any other subtype, or content that fails to parse, returns one fixed string.
     */
    private static CharSequence getRedEnvelopeSenderName(WwMessage.Message paramMessage) {
        if ((paramMessage != null) && (paramMessage.contentType == 1013)) {
            // The own-message test compares the sender with the account's vid.
            if (paramMessage.sender == ((IAccount) MK.service(IAccount.class)).getVid()) {
                return ResourceUtils.getString(2131830022);
            }
            WwRedenvelopes.HongBaoAckedMsgContent localHongBaoAckedMsgContent = null;
            try {
                localHongBaoAckedMsgContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(paramMessage.content);
            } catch (Exception localException) {
                Logger2.e("MessageItem", new Object[]{localException.getMessage()});
            }
            String localName;
            if ((localHongBaoAckedMsgContent != null) && (localHongBaoAckedMsgContent.subtype == 1)) {
                if (localHongBaoAckedMsgContent.corpappid == 0L) {
                    String localUserName = ConversationManager.getInstance().getUserName(paramMessage.sender, new ConversationID(paramMessage), false);
                    ConversationEngineDefine.ConversationUser localUser = ConversationManager.getInstance().getConversationState(paramMessage.sender);
                    localName = localUserName;
                    if (localUser != null) {
                        if (localUser.getUserId() != 1688852792312821L) {

                            if (localUser.getCorpId() != 0L) {
                                if (((IAccount) MK.service(IAccount.class)).getCorpId() != localUser.getCorpId()) {
                                    String localCorpName = IEnterpriseMgr.get().getCorpName(localUser.getCorpId());
                                    if (!StringUtils.isEmpty(localCorpName)) {
                                        localName = localUserName.concat(ResourceUtils.getString(2131824052)).concat(localCorpName);
                                    }
                                }
                            }
                        }
                    }
                } else if ((localHongBaoAckedMsgContent.subhongbaotype == 7) && (localHongBaoAckedMsgContent.qyhbsubtype == 1)) {
                    localName = IEnterpriseMgr.get().getCurrentCorpDisplayName();
                } else if ((localHongBaoAckedMsgContent.subhongbaotype == 7) && (localHongBaoAckedMsgContent.qyhbsubtype == 0)) {
                    WwOpenapi.WSNewCorpAppDetail localCorpAppDetail = OpenApiEngine.getCachedOneCorpAppDetail(localHongBaoAckedMsgContent.corpappid);
                    if (localCorpAppDetail != null) {
                        if (localCorpAppDetail.id == 10046L) {
                            localName = ResourceUtils.getString(2131821297);
                        } else {
                            localName = StringUtils.bytesToString(localCorpAppDetail.name);
                        }
                    } else {
                        localName = "";
                    }
                } else {
                    localName = ConversationManager.getInstance().getUserName(paramMessage.sender, new ConversationID(paramMessage), false);
                }
            } else {
                return ResourceUtils.getString(2131834391);
            }
            // This fallback covers every subtype 1 branch, including an uncached app detail.
            if (StringUtils.isEmpty(localName)) {
                if (paramMessage.extras != null) {
                    localName = paramMessage.extras.sendername;
                }
            }
            return localName;
        }
        return "";
    }

    /**
     * Returns text only for a parsed document update with action 1 or 2. Any other action, an
     * unknown editperm, a failed parse or another content type gives empty text.
     */
    public static CharSequence getDocumentUpdateText(WwMessage.Message paramMessage) {
        WwMessage.DocumentUpdateMessage localDocumentUpdateMessage = null;
        if (!isContentType1038(paramMessage)) {
            return "";
        }
        try {
            localDocumentUpdateMessage = WwMessage.DocumentUpdateMessage.parseFrom(paramMessage.content);
        } catch (Exception localException) {
            // unparsable content yields an empty text below
        }
        if (localDocumentUpdateMessage != null) {
            String str1 = "";
            // Here the own-message test compares the sender with the login user id.
            if (paramMessage.sender == ((IAccount) MK.service(IAccount.class)).getLoginUserId()) {
                str1 = ResourceUtils.getString(2131834391);
            } else {
                User[] arrayOfUser = DepartmentService.getDepartmentService().GetCachedUserById(new long[]{paramMessage.sender});
                // A cache miss leaves the name empty, and it is still formatted into the text.
                if ((arrayOfUser != null) && (arrayOfUser.length > 0) && (arrayOfUser[0] != null)) {
                    str1 = arrayOfUser[0].getDisplayName();
                }
            }
            String str2 = "";
            // A blank title is replaced by a fallback string before truncation. Action 1 passes
            // the title to StringUtils.truncate with limit 12, and action 2 with limit 8. The
            // result is then wrapped in brackets, for example "[" + truncated + "]".
            if (localDocumentUpdateMessage.action == 1L) {
                String str3 = StringUtil.fromBytes(localDocumentUpdateMessage.title);
                String str4 = str3;
                if (StringUtils.isBlank(str3)) {
                    str4 = ResourceUtils.getString(2131824098);
                }
                str2 = ResourceUtils.getString(2131825460, new Object[]{str1, "[" + StringUtils.truncate(str4, 12) + "]"});
            } else if (localDocumentUpdateMessage.action == 2L) {
                String str3 = StringUtil.fromBytes(localDocumentUpdateMessage.title);
                String str4 = str3;
                if (StringUtils.isBlank(str3)) {
                    str4 = ResourceUtils.getString(2131824098);
                }
                String str5 = "[" + StringUtils.truncate(str4, 8) + "]";
                // Editperm 1 and 0 pick different formats with the same two arguments.
                if (localDocumentUpdateMessage.editperm == 1L) {
                    str2 = ResourceUtils.getString(2131825459, new Object[]{str1, str5});
                } else if (localDocumentUpdateMessage.editperm == 0L) {
                    str2 = ResourceUtils.getString(2131825458, new Object[]{str1, str5});
                }
            }
            return str2;
        }
        return "";
    }

    /**
     * True when the flag has bit 2048 set as reported by isBitSet, or when the sender id counts as
     * unknown. Otherwise false.
     */
    private static boolean isVisibleFlag(int paramInt, long paramLong) {
        if ((!ResourceUtils.isBitSet(paramInt, 2048L)) && (!ConversationEngineDefine.ConversationUser.isUnknownUserId(paramLong))) {
            return false;
        }
        return true;
    }

    private static WwRichmessage.LinkMessage parseLinkMessage(WwMessage.Message paramMessage) {
        try {
            return WwRichmessage.LinkMessage.parseFrom(paramMessage.content);
        } catch (Exception localException) {
            Logger2.t("MessageItem", new Object[]{"parseAsForwardMessages", localException});
        }
        return null;
    }

    /**
     * Returns 0 for a null message, so callers such as isFlag131072Message treat null as no flags
     * set.
     */
    public static int getFlag2(WwMessage.Message paramMessage) {
        if (paramMessage == null) {
            return 0;
        }
        return paramMessage.flag;
    }

    public static boolean isFlagSet(WwMessage.Message paramMessage) {
        return (paramMessage != null) && (hasFlag2(paramMessage.flag));
    }

    public static boolean isImageMessage2(WwMessage.Message paramMessage) {
        boolean bool = false;
        if (paramMessage != null) {
            bool = isImageMessage(paramMessage.contentType);
        }
        return bool;
    }

    /**
     * Needs both the message and its extras to be non-null before the error code is checked.
     */
    public static boolean isSendErrorMessage(WwMessage.Message paramMessage) {
        return (paramMessage != null) && (paramMessage.extras != null) && (isSendFailedCode(paramMessage.extras.sendErrorCode));
    }

    public static boolean isVisibleToUser(WwMessage.Message paramMessage) {
        return (paramMessage != null) && (isVisibleFlag(paramMessage.flag, paramMessage.sender));
    }

    public static boolean isTextMessage2(WwMessage.Message paramMessage) {
        boolean bool = false;
        if (paramMessage != null) {
            bool = isTextMessage(paramMessage.contentType);
        }
        return bool;
    }

    /**
     * True only for convType 3. A null message is false.
     */
    public static boolean isExternalChat(WwMessage.Message paramMessage) {
        return (paramMessage != null) && (3 == paramMessage.convType);
    }

    /**
     * Returns an empty string for a null message, a non-image message or a parse failure.
     */
    public static String getImageMessageMd5(WwMessage.Message paramMessage) {
        String str = "";
        if ((paramMessage != null) && (isImageMessage2(paramMessage))) {
            try {
                str = StringUtils.bytesToString(WwRichmessage.FileMessage.parseFrom(paramMessage.content).md5);
            } catch (Exception localException) {
                Logger2.t("MessageItem", new Object[]{"getImageMessageMD5", localException});
                str = "";
            }
        }
        return str;
    }

    public static boolean isFlag131072Message(WwMessage.Message paramMessage) {
        return hasFlag131072(getFlag2(paramMessage));
    }

    /**
     * Reads the data field of a rich message, not the content of a WwMessage.Message.
     */
    public static WwRichmessage.ClockMessage parseClockMessage(WwRichmessage.Message paramMessage) {
        try {
            return WwRichmessage.ClockMessage.parseFrom(paramMessage.data);
        } catch (Exception localException) {
            Logger2.t("MessageItem", new Object[]{"parseAsClockMessage", localException});
        }
        return null;
    }

    /**
     * The cleaned description is turned back into bytes with String.getBytes(), which uses the
     * platform default charset. The image url is always an empty array.
     */
    public static WwRichmessage.LinkMessage toLinkMessage(WwRichmessage.API_TextCard paramAPI_TextCard) {
        WwRichmessage.LinkMessage localLinkMessage = null;
        if (paramAPI_TextCard != null) {
            CharSequence localCharSequence = replaceSpecialHtmlLabel(StringUtils.bytesToString(paramAPI_TextCard.description));
            localLinkMessage = buildLinkMessage(paramAPI_TextCard.title, String.valueOf(localCharSequence).getBytes(), paramAPI_TextCard.url, new byte[0]);
        }
        return localLinkMessage;
    }

    /**
     * 构造链接消息
     */
    public static WwRichmessage.LinkMessage buildLinkMessage(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, byte[] paramArrayOfByte3, byte[] paramArrayOfByte4) {
        WwRichmessage.LinkMessage localLinkMessage = new WwRichmessage.LinkMessage();
        localLinkMessage.title = paramArrayOfByte1;
        localLinkMessage.description = paramArrayOfByte2;
        localLinkMessage.linkUrl = paramArrayOfByte3;
        localLinkMessage.imageUrl = paramArrayOfByte4;
        if ((localLinkMessage.description == null) || (localLinkMessage.description.length <= 0)) {
            localLinkMessage.description = IWeb.get().getDomain(StringUtils.bytesToString(paramArrayOfByte3));
        }
        return localLinkMessage;
    }

    /**
     * Missing info or missing corp brief info formats the string with an empty name.
     */
    private static CharSequence getVirtualCorpInfoText(GrandLogin.VirtualRecommCorpVidInfo paramVirtualRecommCorpVidInfo) {
        String str = "";
        if ((paramVirtualRecommCorpVidInfo != null) && (paramVirtualRecommCorpVidInfo.corpBrifeInfo != null)) {
            str = paramVirtualRecommCorpVidInfo.corpBrifeInfo.corpFullName;
        }
        return ResourceUtils.getString(2131829988, new Object[]{str});
    }

    /**
     * 企业支付消息转文本
     */
    private static CharSequence getCorpPaymentText(WwCorppayment.WWCorpPaymentMsg paramWWCorpPaymentMsg) {
        if (paramWWCorpPaymentMsg == null) {
            return "";
        }
        if (!isValidPaymentMsg(paramWWCorpPaymentMsg)) {
            return ResourceUtils.getString(2131830010);
        }
        Object localObject = "";
        // For example, extType 102 with the c2BRECEIPTINFO extension, subTitle "X" and
        // contentTitle "Y" formats as (X, Y). A type whose extension is absent skips to the
        // fallbacks.
        if ((((paramWWCorpPaymentMsg.extType == 102) && (paramWWCorpPaymentMsg.hasExtension(WwCorppayment.c2BRECEIPTINFO))) || ((paramWWCorpPaymentMsg.extType == 101) && (paramWWCorpPaymentMsg.hasExtension(WwCorppayment.pAYACCOUNTEDINFO))) || ((paramWWCorpPaymentMsg.extType == 105) && (paramWWCorpPaymentMsg.hasExtension(WwCorppayment.c2BQRRECEIPTOBINFO))) || ((paramWWCorpPaymentMsg.extType == 106) && (paramWWCorpPaymentMsg.hasExtension(WwCorppayment.pAYBILLRCPTSTAFFINFO))) || ((paramWWCorpPaymentMsg.extType == 107) && (paramWWCorpPaymentMsg.hasExtension(WwCorppayment.pUBLICPAYMENTINFO)))) && (paramWWCorpPaymentMsg.subTitle != null) && (paramWWCorpPaymentMsg.subTitle.length > 0) && (paramWWCorpPaymentMsg.contentTitle != null) && (paramWWCorpPaymentMsg.contentTitle.length > 0)) {
            String str1 = StringUtils.decodeText(paramWWCorpPaymentMsg.subTitle);
            String str2 = StringUtils.decodeText(paramWWCorpPaymentMsg.contentTitle);
            localObject = String.format(ResourceUtils.getString(2131831149), new Object[]{str1, str2});
        }
        // If formatting produced an empty string, the fallbacks below still run.
        if (!StringUtils.isEmpty((String) localObject)) {
            return (CharSequence) localObject;
        }
        // The first non-empty field wins, in the order mainTitle, subTitle, contentTitle,
        // contentDetail. Reordering changes the displayed text. Only contentDetail gets its link
        // markup replaced.
        if ((paramWWCorpPaymentMsg.mainTitle != null) && (paramWWCorpPaymentMsg.mainTitle.length > 0)) {
            return StringUtils.decodeText(paramWWCorpPaymentMsg.mainTitle);
        }
        if ((paramWWCorpPaymentMsg.subTitle != null) && (paramWWCorpPaymentMsg.subTitle.length > 0)) {
            return StringUtils.decodeText(paramWWCorpPaymentMsg.subTitle);
        }
        if ((paramWWCorpPaymentMsg.contentTitle != null) && (paramWWCorpPaymentMsg.contentTitle.length > 0)) {
            return StringUtils.decodeText(paramWWCorpPaymentMsg.contentTitle);
        }
        if ((paramWWCorpPaymentMsg.contentDetail != null) && (paramWWCorpPaymentMsg.contentDetail.length > 0)) {
            return replaceLinkHtmlByIntentSpan(StringUtil.fromBytes(paramWWCorpPaymentMsg.contentDetail), false);
        }
        return "";
    }

    /**
     * A null rich message gives empty text.
     */
    private static CharSequence getRichMsgText(WwRichmessage.API_RichMsg paramAPI_RichMsg) {
        CharSequence localCharSequence = "";
        if (paramAPI_RichMsg != null) {
            localCharSequence = replaceLinkHtmlByIntentSpan(StringUtils.decodeText(paramAPI_RichMsg.msg), false);
        }
        return localCharSequence;
    }
}
