package unnamed;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.ServiceLocator;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IMessageObserver;
import com.tencent.wework.login.api.IAccount;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Message list item built from a Message and its conversation. The static factories either create
 * an instance or refill one that is passed in.
 */
public class BaseMessageItem2<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver {
    /**
     * Returns a link for the item at index paramLong. With 3 items, index 2 gives the third one.
     * An index below 0 or at least the size, a null card or empty items give null.
     */
    public static WwRichmessage.LinkMessage getCardLink(WwRichmessage.Card paramCard, long paramLong) {
        if ((paramCard != null) && (!ResourceUtils.isArrayEmpty(paramCard.items))) {
            int j = ResourceUtils.arraySize(paramCard.items);
            int i = 0;
            while (i < j) {
                if (i == paramLong) {
                    return createLinkMessage(paramCard.items[i].title, paramCard.items[i].appJumpUrl, paramCard.items[i].picUrl);
                }
                i += 1;
            }
        }
        return null;
    }

    /**
     * Same index rule as getCardLink, but the link also carries the article description and uses
     * url rather than appJumpUrl.
     */
    public static WwRichmessage.LinkMessage getNewsLink(WwRichmessage.NewsMsg paramNewsMsg, long paramLong) {
        if ((paramNewsMsg != null) && (!ResourceUtils.isArrayEmpty(paramNewsMsg.articles))) {
            int j = ResourceUtils.arraySize(paramNewsMsg.articles);
            int i = 0;
            while (i < j) {
                if (i == paramLong) {
                    return buildLinkMessage(paramNewsMsg.articles[i].title, paramNewsMsg.articles[i].description, paramNewsMsg.articles[i].url, paramNewsMsg.articles[i].picurl);
                }
                i += 1;
            }
        }
        return null;
    }

    @Deprecated
    private static BaseMessageItem2 createLegacyMessage(long paramLong, int paramInt, Message paramMessage) {
        return createWithConversation(null, paramInt, paramLong, paramMessage, DEFAULT_MESSAGE_SUB_ID);
    }

    /**
     * Returns null when paramLong1 names no known conversation, or when the nano is neither a
     * LinkMessage nor a RichMessage.
     */
    public static BaseMessageItem2 createFromNano(long paramLong1, long paramLong2, MessageNano paramMessageNano) {
        ConversationItem2 localConversationItem2 = ConversationManager.getInstance().getConversationItem(paramLong1);
        BaseMessageItem2 localBaseMessageItem2 = null;
        if (localConversationItem2 == null) {
            return null;
        }
        if ((paramMessageNano instanceof WwRichmessage.LinkMessage)) {
            localBaseMessageItem2 = new LinkMessageItem();
            localBaseMessageItem2.setContentNano(paramMessageNano);
        } else if ((paramMessageNano instanceof WwRichmessage.RichMessage)) {
            localBaseMessageItem2 = new RichMessageItem2();
            localBaseMessageItem2.setContentNano(paramMessageNano);
        }
        if (localBaseMessageItem2 != null) {
            // Both the conversation id and the message conversation id take the conversation's
            // remote id.
            localBaseMessageItem2.setConversationId(localConversationItem2.getRemoteId());
            localBaseMessageItem2.setMessageConversationId(localConversationItem2.getRemoteId());
            // Send time is in whole seconds: 12,345 ms gives 12.
            localBaseMessageItem2.setSendTime((int) (System.currentTimeMillis() / 1000L));
            // A sender of 0 makes the conversation's remote id the sender.
            if (paramLong2 != 0L) {
                localBaseMessageItem2.setSenderId(paramLong2);
            } else {
                localBaseMessageItem2.setSenderId(localConversationItem2.getRemoteId());
            }
            localBaseMessageItem2.setConversationType(localConversationItem2.getConversationType());
        }
        return localBaseMessageItem2;
    }

    public static BaseMessageItem2 createFromNanoDefaultSender(long paramLong, MessageNano paramMessageNano) {
        return createFromNano(paramLong, 0L, paramMessageNano);
    }

    public static BaseMessageItem2 createFromFile(WwRichmessage.FileMessage paramFileMessage, int paramInt) {
        return createByContentType(paramInt, paramFileMessage);
    }

    @Deprecated
    public static BaseMessageItem2 createWithConversation(BaseMessageItem2 paramBaseMessageItem2, int paramInt1, long paramLong, Message paramMessage, int paramInt2) {
        // The conversation carries only an id and a type.
        WwConversation.Conversation localConversation = new WwConversation.Conversation();
        localConversation.id = paramLong;
        localConversation.type = paramInt1;
        return applyMessage(paramBaseMessageItem2, localConversation, paramMessage, paramInt2);
    }

    /**
     * Refills paramBaseMessageItem2 when given, otherwise a new item. Returns null when the
     * protobuf message is null.
     */
    public static BaseMessageItem2 fillFromPbMessage(BaseMessageItem2 paramBaseMessageItem2, long paramLong1, WwMessage.Message paramWwMessage$Message, int paramInt, long paramLong2, long paramLong3) {
        if (paramWwMessage$Message == null) {
            return null;
        }
        if (paramWwMessage$Message == null) {
            return null;
        }
        BaseMessageItem2 localBaseMessageItem2 = paramBaseMessageItem2;
        if (paramBaseMessageItem2 == null) {
            localBaseMessageItem2 = new BaseMessageItem2();
        }
        Message localMessage = Message.NewMessage();
        localMessage.setInfo(paramWwMessage$Message);
        localBaseMessageItem2.bindMessage(localMessage);
        localBaseMessageItem2.setDevInfo(paramWwMessage$Message.devinfo);
        localBaseMessageItem2.setLocalId(paramWwMessage$Message.id);
        localBaseMessageItem2.setSubId(paramInt);
        localBaseMessageItem2.setRemoteId(paramWwMessage$Message.remoteId);
        localBaseMessageItem2.setConversationType(paramWwMessage$Message.convType);
        localBaseMessageItem2.setMessageConversationId(paramWwMessage$Message.conversationId);
        localBaseMessageItem2.setConversationId(paramLong1);
        localBaseMessageItem2.setSequence(paramWwMessage$Message.seq);
        // paramLong1 can be reused here because the conversation id was already applied above. A
        // sender of 0 falls back to paramLong2.
        if (paramWwMessage$Message.sender != 0L) {
            paramLong1 = paramWwMessage$Message.sender;
        } else {
            paramLong1 = paramLong2;
        }
        localBaseMessageItem2.setSenderId(paramLong1);
        // Runs after bindMessage, so the summary checked is the one from the bound message. The
        // sender name is set only when that summary is empty, and a null extras gives "".
        if (TextUtils.isEmpty(localBaseMessageItem2.getSummaryText())) {
            String senderName;
            if (paramWwMessage$Message.extras == null) {
                senderName = "";
            } else {
                senderName = paramWwMessage$Message.extras.sendername;
            }
            localBaseMessageItem2.setSenderName(senderName);
        }
        localBaseMessageItem2.setContentType(paramWwMessage$Message.contentType);
        // A sendTime of 0 falls back to paramLong3.
        if (paramWwMessage$Message.sendTime != 0) {
            paramLong1 = paramWwMessage$Message.sendTime;
        } else {
            paramLong1 = paramLong3;
        }
        localBaseMessageItem2.setSendTime(paramLong1);
        localBaseMessageItem2.setUrlIfNotEmpty(paramWwMessage$Message.url);
        localBaseMessageItem2.setContentBytes(paramWwMessage$Message.appinfo);
        localBaseMessageItem2.setMessageState(paramWwMessage$Message.state);
        localBaseMessageItem2.computeTimeDesc(0L, false, true);
        localBaseMessageItem2.setFlag(paramWwMessage$Message.flag);
        // Without extras the source type is left unchanged, which on a reused item keeps its
        // earlier value.
        if (paramWwMessage$Message.extras != null) {
            localBaseMessageItem2.setSourceType(paramWwMessage$Message.extras.decryptRet);
        }
        return localBaseMessageItem2;
    }

    public static BaseMessageItem2 createFromMessage(BaseMessageItem2 paramBaseMessageItem2, WwConversation.Conversation paramConversation, Message paramMessage) {
        return applyMessageWithContent(paramBaseMessageItem2, paramConversation, paramMessage, DEFAULT_MESSAGE_SUB_ID, getInfoBytes(paramMessage));
    }

    /**
     * Returns null for a null Message or one with null info. The sub id is set before the
     * conversation and message are bound.
     */
    public static BaseMessageItem2 applyMessage(BaseMessageItem2 paramBaseMessageItem2, WwConversation.Conversation paramConversation, Message paramMessage, int paramInt) {
        if (paramMessage == null) {
            return null;
        }
        if (paramMessage.getInfo() == null) {
            return null;
        }
        BaseMessageItem2 localBaseMessageItem2 = paramBaseMessageItem2;
        if (paramBaseMessageItem2 == null) {
            localBaseMessageItem2 = new BaseMessageItem2();
        }
        localBaseMessageItem2.setSubId(paramInt);
        localBaseMessageItem2.bindConversation(paramConversation);
        localBaseMessageItem2.bindMessage(paramMessage);
        return localBaseMessageItem2;
    }

    public static BaseMessageItem2 applyMessageWithContent(BaseMessageItem2 paramBaseMessageItem2, WwConversation.Conversation paramConversation, Message paramMessage, int paramInt, byte[] paramArrayOfByte) {
        BaseMessageItem2 localBaseMessageItem2 = applyMessage(paramBaseMessageItem2, paramConversation, paramMessage, paramInt);
        if (localBaseMessageItem2 != null) {
            // Hidden items get view type 71 in a group conversation and 70 otherwise. The original
            // data is stored in both cases.
            if (localBaseMessageItem2.isSecurityHidden()) {
                if (localBaseMessageItem2.isGroupConversation2()) {
                    localBaseMessageItem2.setViewType(71);
                } else {
                    localBaseMessageItem2.setViewType(70);
                }
            }
            localBaseMessageItem2.setOriginalData(paramArrayOfByte);
        }
        return localBaseMessageItem2;
    }

    public static BaseMessageItem2 applyMessageWithBytes(BaseMessageItem2 paramBaseMessageItem2, WwConversation.Conversation paramConversation, Message paramMessage, byte[] paramArrayOfByte) {
        return applyMessageWithContent(paramBaseMessageItem2, paramConversation, paramMessage, DEFAULT_MESSAGE_SUB_ID, paramArrayOfByte);
    }

    public static BaseMessageItem2 createFromContent(Long paramLong, int paramInt, byte[] paramArrayOfByte) {
        // Only the content type and content bytes are set on the protobuf message.
        WwMessage.Message localMessage = new WwMessage.Message();
        localMessage.contentType = paramInt;
        localMessage.content = paramArrayOfByte;
        return createFromPbMessage(paramLong, localMessage);
    }

    /**
     * A null id uses DEFAULT_CONVERSATION_ID. Only the first built item is returned, and an empty
     * result gives null.
     */
    public static BaseMessageItem2 createFromPbMessage(Long paramLong, WwMessage.Message paramMessage) {
        Message localMessage = Message.NewMessage();
        localMessage.setInfo(paramMessage);
        long conversationId;
        if (paramLong == null) {
            conversationId = ConversationConstants.DEFAULT_CONVERSATION_ID;
        } else {
            conversationId = paramLong;
        }
        List<BaseMessageItem2> items = build(conversationId, getConvType(paramMessage), localMessage);
        if (!ResourceUtils.isEmpty(items)) {
            return items.get(0);
        }
        return null;
    }

    // Builds the display text of a system message of the given type.
    private static CharSequence getDisplayText(long paramLong1, long paramLong2, int paramInt, String paramString, boolean paramBoolean, CardModel.ItemState paramItemState) {
        // Type 1024 returns paramString as is, even when the sender id is below 1.
        if (1024 == paramInt) {
            return paramString;
        }
        // Every other type gives empty text for a sender id below 1.
        if (paramLong2 < 1L) {
            return "";
        }
        String str = addConversationApiPrefix(paramLong2, paramLong1, ConversationManager.getInstance().getUserName(paramLong2, paramLong1));
        // When the login user is the sender, the looked-up name is replaced by a fixed string.
        if (paramLong2 == ((IAccount) ServiceLocator.service(IAccount.class)).getLoginUserId()) {
            str = ResourceUtils.getString(2131834391);
        }
        CharSequence localCharSequence;
        // Types 1001 and 1005 are formatted at the end of the method. Types 1002, 1003, 1004,
        // 1006, 1020 and 1021 share the id-list parsing in the else branch.
        if ((1001 != paramInt) && (1005 != paramInt)) {
            if ((1002 != paramInt) && (1003 != paramInt) && (1004 != paramInt) && (1006 != paramInt) && (1020 != paramInt) && (1021 != paramInt)) {
                if (1008 == paramInt) {
                    localCharSequence = ResourceUtils.getString(2131829929, new Object[]{str});
                } else if (1014 == paramInt) {
                    localCharSequence = ResourceUtils.getString(2131830006);
                } else if (1016 == paramInt) {
                    localCharSequence = ResourceUtils.getString(2131830008);
                    if (paramItemState != null) {
                        paramItemState.setCount(100);
                        paramItemState.setText(ResourceUtils.getString(2131829923));
                    }
                } else if (1017 == paramInt) {
                    localCharSequence = StringUtil.defaultIfNull(paramString, "");
                    if (paramItemState != null) {
                        paramItemState.setCount(100);
                        paramItemState.setText(ResourceUtils.getString(2131829923));
                    }
                } else if (1019 == paramInt) {
                    if (ConversationManager.getInstance().getConversationItem(paramLong1) != null) {
                        if ((!TextUtils.isEmpty(paramString)) && (!TextUtils.equals(paramString, "0"))) {
                            // paramString holds seconds, and the integer division truncates: "150"
                            // gives 2 minutes. Empty and "0" take the 2131829961 branch instead.
                            int minutes = (int) (Integer.valueOf(paramString).intValue() / 60L);
                            if (isSelfSender(paramLong2, 0L, 0)) {
                                localCharSequence = ResourceUtils.getString(2131829963, new Object[]{Integer.valueOf(minutes)});
                                if (paramItemState != null) {
                                    paramItemState.setCount(105);
                                }
                            } else {
                                localCharSequence = ResourceUtils.getString(2131829962, new Object[]{str, Integer.valueOf(minutes)});
                            }
                        } else {
                            localCharSequence = ResourceUtils.getString(2131829961);
                        }
                    } else {
                        localCharSequence = "";
                    }
                } else if (1025 == paramInt) {
                    String[] ids = splitSemicolons(paramString);
                    Set<Long> localTreeSet = new TreeSet<>();
                    if (!ResourceUtils.isArrayEmpty(ids)) {
                        int k = ids.length;
                        int j = 0;
                        while (j < k) {
                            String str1 = ids[j];
                            if (StringUtils.isNumeric(str1)) {
                                long l = Long.valueOf(str1);
                                // The account's own corp id is left out. The TreeSet drops
                                // duplicates and sorts ascending, so "3;1;3" gives {1, 3}.
                                if (((IAccount) ServiceLocator.service(IAccount.class)).getCorpId() != l) {
                                    localTreeSet.add(l);
                                }
                            }
                            j += 1;
                        }
                    }
                    localCharSequence = prependSenderName(null, joinCorpNames(localTreeSet, true, nameDisplayLimit));
                } else {
                    localCharSequence = getContentTypeText(paramInt);
                }
            } else {
                String[] ids = splitSemicolons(paramString);
                long firstId;
                // firstId is 0 when the list is empty or its first token is not numeric, so the
                // isGroupRobot checks then see 0.
                if ((ids != null) && (ids.length > 0) && (StringUtils.isNumeric(ids[0]))) {
                    firstId = Long.valueOf(ids[0]);
                } else {
                    firstId = 0L;
                }
                int inviteType;
                long inviteVid;
                // The invite type and vid are read only for types 1002 and 1006, and only when the
                // state carries an inviteRoomMessage. Otherwise both are 0, so the type branches
                // below fall into their default forms.
                if (((1002 != paramInt) && (1006 != paramInt)) || (paramItemState == null) || (paramItemState.inviteRoomMessage == null)) {
                    inviteType = 0;
                    inviteVid = 0L;
                } else {
                    inviteType = paramItemState.inviteRoomMessage.inviteType;
                    inviteVid = paramItemState.inviteRoomMessage.vid;
                }
                List<Long> vids = ResourceUtils.toList(inviteVid);
                CharSequence emptyText = "";
                String userNames = getSystemMsgUserNames(ids, paramLong1, vids, null);
                String wxNickName = "";
                if (paramItemState != null) {
                    if (inviteType == 1) {
                        if (paramItemState.inviteRoomMessage != null) {
                            wxNickName = paramItemState.inviteRoomMessage.wxNickName;
                        }
                        // Count 103 is set only when the login user sent the message and
                        // isWxAppInstalled is true.
                        if ((paramLong2 == ((IAccount) ServiceLocator.service(IAccount.class)).getLoginUserId()) && (WxShareEngine.getInstance().isWxAppInstalled())) {
                            paramItemState.setText(ResourceUtils.getString(2131829840));
                            paramItemState.setCount(103);
                        }
                    } else if ((inviteType == 2) && (paramLong2 == ((IAccount) ServiceLocator.service(IAccount.class)).getLoginUserId())) {
                        ConversationItem2 conversation = ConversationManager.getInstance().getConversationItem(paramLong1);
                        // Count 104 is set in both cases. The text is cleared when the login user
                        // is not a member of the conversation.
                        if ((conversation != null) && (conversation.hasMember(((IAccount) ServiceLocator.service(IAccount.class)).getLoginUserId()))) {
                            paramItemState.setText(ResourceUtils.getString(2131829875));
                        } else {
                            paramItemState.setText("");
                        }
                        paramItemState.setCount(104);
                    } else if ((inviteType == 3) && (paramLong2 == ((IAccount) ServiceLocator.service(IAccount.class)).getLoginUserId())) {
                        // Count 106 stores inviteVid as the state value.
                        paramItemState.setValue(inviteVid);
                        paramItemState.setCount(106);
                    }
                }
                ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(paramLong1);
                boolean restricted = (conversationItem != null) && (conversationItem.isRestrictedGroup());
                if (1006 == paramInt) {
                    if (!TextUtils.isEmpty(userNames)) {
                        if (inviteType == 1) {
                            if ((paramLong2 == ((IAccount) ServiceLocator.service(IAccount.class)).getLoginUserId()) && (!TextUtils.isEmpty(wxNickName))) {
                                localCharSequence = ResourceUtils.getString(2131829843, new Object[]{str, ResourceUtils.getString(2131829119, new Object[]{userNames, wxNickName})});
                            } else {
                                localCharSequence = ResourceUtils.getString(2131829843, new Object[]{str, userNames});
                            }
                        } else if (inviteType == 2) {
                            // This is a substring test of the login user id's digits against the
                            // raw id text.
                            if ((paramString != null) && (paramString.contains("" + ((IAccount) ServiceLocator.service(IAccount.class)).getLoginUserId()))) {
                                localCharSequence = ResourceUtils.getString(2131829851);
                            } else {
                                localCharSequence = ResourceUtils.getString(2131829841, new Object[]{str, userNames});
                            }
                        } else {
                            localCharSequence = ResourceUtils.getString(2131829837, new Object[]{str, userNames});
                            // With Boolean true, only the inviter names are wanted. A positive
                            // inviteVid adds that user's name to the text.
                            String inviterNames = getSystemMsgUserNames(ids, paramLong1, ResourceUtils.toList(Long.valueOf(inviteVid)), Boolean.valueOf(true));
                            if (!TextUtils.isEmpty(inviterNames)) {
                                if (inviteVid > 0L) {
                                    localCharSequence = ResourceUtils.getString(2131829852, new Object[]{str, inviterNames, ConversationManager.getInstance().getUserName(inviteVid, paramLong1)});
                                } else {
                                    localCharSequence = ResourceUtils.getString(2131829837, new Object[]{str, inviterNames});
                                }
                                emptyText = localCharSequence;
                            }
                            CharSequence result = emptyText;
                            if (paramItemState != null) {
                                // A summary is built only when a state exists to receive the count
                                // 107 hint.
                                CharSequence receivers = generateReceiversSummary(paramLong1, ids, true, 32767);
                                if (!TextUtils.isEmpty(SpannableStringBuilder.valueOf(receivers))) {
                                    CharSequence quoted = wrapQuotedSummary(receivers, getSystemMsgUserNames(ids, paramLong1, ResourceUtils.toList(Long.valueOf(inviteVid)), Boolean.valueOf(false)), paramLong1);
                                    CharSequence summary = TextUtils.concat(new CharSequence[]{str, ResourceUtils.getString(2131829838), quoted, ResourceUtils.getString(2131829839)});
                                    result = summary;
                                    if ((!TextUtils.isEmpty(receivers)) && (!restricted)) {
                                        result = TextUtils.concat(new CharSequence[]{summary, ResourceUtils.getString(2131824009)});
                                    }
                                    // When a plain inviter text exists, the quoted receiver
                                    // summary goes to the item state with count 107. The shown
                                    // text stays the plain one.
                                    if (!TextUtils.isEmpty(emptyText)) {
                                        paramItemState.setCount(107);
                                        paramItemState.setText(result);
                                        result = emptyText;
                                    }
                                }
                            }
                            // The summary replaces the text from the 2131829837 format only when
                            // it is non-empty.
                            if (!TextUtils.isEmpty(result)) {
                                localCharSequence = result;
                            }
                        }
                    } else if ((TextUtils.isEmpty(paramString)) && (inviteType == 1) && (paramLong2 == ((IAccount) ServiceLocator.service(IAccount.class)).getLoginUserId())) {
                        localCharSequence = ResourceUtils.getString(2131829877);
                    } else {
                        localCharSequence = emptyText;
                    }
                    // Formatting is stripped only in the 1006 branch and the non-whole-staff 1002
                    // branch.
                    if (paramBoolean) {
                        localCharSequence = StringUtils.stripFormatting(localCharSequence);
                    }
                } else if (1002 == paramInt) {
                    // The whole-staff form needs exactly one id, and that id must equal the
                    // sender.
                    if ((ConversationManager.getInstance().isWholeStaffConversation(paramLong1)) && (1 == ids.length) && (StringUtils.isNumeric(ids[0])) && (Long.valueOf(ids[0]).longValue() == paramLong2)) {
                        localCharSequence = ResourceUtils.getString(2131829846, new Object[]{userNames});
                        if (paramItemState != null) {
                            paramItemState.setWholeStaff(true);
                        }
                    } else {
                        // The shown text uses the 32767 limit. The hint passed to wrapInviteHint
                        // uses the shorter nameDisplayLimit.
                        CharSequence receivers = generateReceiversSummary(paramLong1, ids, true, 32767);
                        CharSequence limitedReceivers = generateReceiversSummary(paramLong1, ids, true, nameDisplayLimit);
                        boolean containsSelf = ResourceUtils.arrayContains(ids, String.valueOf(((IAccount) ServiceLocator.service(IAccount.class)).getVid()));
                        if (inviteType == 1) {
                            boolean quotedForm;
                            // An empty id text from the login user is checked first, ahead of the
                            // wxNickName form.
                            if ((TextUtils.isEmpty(paramString)) && (paramLong2 == ((IAccount) ServiceLocator.service(IAccount.class)).getLoginUserId())) {
                                localCharSequence = ResourceUtils.getString(2131829877);
                                quotedForm = false;
                            } else if ((paramLong2 == ((IAccount) ServiceLocator.service(IAccount.class)).getLoginUserId()) && (!TextUtils.isEmpty(wxNickName))) {
                                if (TextUtils.isEmpty(receivers)) {
                                    localCharSequence = ResourceUtils.getString(2131829843, new Object[]{str, ResourceUtils.getString(2131829119, new Object[]{userNames, wxNickName})});
                                    quotedForm = false;
                                } else {
                                    quotedForm = true;
                                    localCharSequence = emptyText;
                                }
                            } else if ((!TextUtils.isEmpty(receivers)) && (!containsSelf)) {
                                quotedForm = true;
                                localCharSequence = emptyText;
                            } else {
                                localCharSequence = ResourceUtils.getString(2131829843, new Object[]{str, userNames});
                                if (containsSelf) {
                                    wrapInviteHint(paramItemState, limitedReceivers);
                                }
                                quotedForm = false;
                            }
                            if (quotedForm) {
                                String prefix = ResourceUtils.getString(2131829844);
                                CharSequence quoted = wrapQuotedSummary(receivers, userNames, paramLong1);
                                String suffix = ResourceUtils.getString(2131829845);
                                String tail;
                                // Restricted groups get no trailing 2131824009 text.
                                if (restricted) {
                                    tail = "";
                                } else {
                                    tail = ResourceUtils.getString(2131824009);
                                }
                                localCharSequence = TextUtils.concat(new CharSequence[]{str, prefix, quoted, suffix, tail});
                            }
                        } else if (inviteType == 2) {
                            if ((paramString != null) && (containsSelf)) {
                                localCharSequence = ResourceUtils.getString(2131829851);
                                if (!TextUtils.isEmpty(receivers)) {
                                    wrapInviteHint(paramItemState, limitedReceivers);
                                }
                            } else if (TextUtils.isEmpty(receivers)) {
                                localCharSequence = ResourceUtils.getString(2131829841, new Object[]{str, userNames});
                            } else {
                                // ", " is passed as the second format argument in place of user
                                // names, which are concatenated just before it.
                                localCharSequence = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131829842), receivers, userNames, ResourceUtils.getString(2131829841, new Object[]{str, ", "}), ResourceUtils.getString(2131824009)});
                            }
                        } else if (containsSelf) {
                            if (User.isGroupRobot(firstId)) {
                                localCharSequence = ResourceUtils.getString(2131829848, new Object[]{str, userNames});
                            } else {
                                localCharSequence = ResourceUtils.getString(2131829837, new Object[]{str, userNames});
                            }
                            wrapInviteHint(paramItemState, limitedReceivers);
                        } else {
                            String inviterNames = getSystemMsgUserNames(ids, paramLong1, ResourceUtils.toList(Long.valueOf(inviteVid)), Boolean.valueOf(true));
                            String joinedText = ResourceUtils.getString(2131829837, new Object[]{str, inviterNames});
                            if (User.isGroupRobot(firstId)) {
                                joinedText = ResourceUtils.getString(2131829848, new Object[]{str, inviterNames});
                            }
                            if (!TextUtils.isEmpty(inviterNames)) {
                                emptyText = joinedText;
                            }
                            CharSequence result = emptyText;
                            if (paramItemState != null) {
                                if (!TextUtils.isEmpty(SpannableStringBuilder.valueOf(receivers))) {
                                    CharSequence quoted = wrapQuotedSummary(receivers, getSystemMsgUserNames(ids, paramLong1, ResourceUtils.toList(Long.valueOf(inviteVid)), Boolean.valueOf(false)), paramLong1);
                                    CharSequence summary = TextUtils.concat(new CharSequence[]{str, ResourceUtils.getString(2131829838), quoted, ResourceUtils.getString(2131829839)});
                                    if ((!TextUtils.isEmpty(receivers)) && (!restricted)) {
                                        summary = TextUtils.concat(new CharSequence[]{summary, ResourceUtils.getString(2131824009)});
                                    }
                                    if (TextUtils.isEmpty(emptyText)) {
                                        result = summary;
                                    } else {
                                        paramItemState.setCount(107);
                                        paramItemState.setText(summary);
                                        result = emptyText;
                                    }
                                }
                            }
                            // Falls back to joinedText whenever neither the inviter text nor the
                            // summary produced anything.
                            localCharSequence = result;
                            if (TextUtils.isEmpty(result)) {
                                localCharSequence = joinedText;
                            }
                        }
                        if (paramBoolean) {
                            localCharSequence = StringUtils.stripFormatting(localCharSequence);
                        }
                    }
                } else if (1003 == paramInt) {
                    if (User.isGroupRobot(firstId)) {
                        localCharSequence = String.format(ResourceUtils.getString(2131829894), str, userNames);
                    } else {
                        localCharSequence = String.format(ResourceUtils.getString(2131829878), str, userNames);
                    }
                } else if (1004 == paramInt) {
                    if (User.isGroupRobot(firstId)) {
                        localCharSequence = String.format(ResourceUtils.getString(2131829894), str, userNames);
                    } else {
                        String selfVid = String.valueOf(((IAccount) ServiceLocator.service(IAccount.class)).getVid());
                        // Only when the account's own vid is listed are the names formatted, and
                        // then for that vid alone. Otherwise the text is empty.
                        if (ResourceUtils.arrayContains(ids, selfVid)) {
                            String s = ResourceUtils.getString(2131829893);
                            List<Long> inviteVids = ResourceUtils.toList(inviteVid);
                            localCharSequence = String.format(s, str, getSystemMsgUserNames(new String[]{selfVid}, paramLong1, inviteVids, null));
                        } else {
                            localCharSequence = emptyText;
                        }
                    }
                } else if (1020 == paramInt) {
                    // This check uses getCurrentVid, while the other branches use getVid.
                    if (ResourceUtils.arrayContains(ids, String.valueOf(((IAccount) ServiceLocator.service(IAccount.class)).getCurrentVid()))) {
                        localCharSequence = ResourceUtils.getString(2131829980);
                    } else {
                        localCharSequence = ResourceUtils.getString(2131829958, new Object[]{userNames});
                    }
                } else if (1021 == paramInt) {
                    localCharSequence = ResourceUtils.getString(2131829922, new Object[]{userNames});
                } else {
                    localCharSequence = emptyText;
                }
            }
        } else if (1001 != paramInt) {
            if (1005 != paramInt) {
                localCharSequence = "";
            } else {
                localCharSequence = String.format(ResourceUtils.getString(2131829885), str);
            }
        } else {
            // paramString is escaped before it is formatted. Type 1005 uses only the sender name.
            localCharSequence = String.format(ResourceUtils.getString(2131829876), str, StringUtils.escapeText(paramString));
        }
        return localCharSequence;
    }

}
