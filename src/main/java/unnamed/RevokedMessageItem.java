/*
 * Base for chat messages that can be revoked: static helpers test flag bits on a message's proto,
 * and instances turn their own flag into display text. updateRevokeContent does nothing unless the
 * revoke bit is set. Otherwise it switches the view type and writes the content, summary and
 * revokedText from string resources and the sender's name, choosing between the revoke-tip wording
 * and the plain revoke wording. buildSenderName and buildRoomTipsText format a user by kind (self,
 * the isWechat kind, external or internal) with the same resource strings.
 */
package unnamed;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * 有些消息类型支持撤回，这样的消息应当继承此抽象类
 */
public abstract class RevokedMessageItem extends ChatMessageItem implements Revocable {
    /**
     * 代表UI展示的数据
     */
    private CharSequence revokedText = "";

    /**
     * 是否应该被撤回
     */
    public static boolean isRevokeFlag(final int flag) {
        return ResourceUtils.hasFlag(flag, 32L);
    }

    public static boolean isRevokeTipFlag(final int flag) {
        // The tip mask 4128 equals 4096 + 32, so it includes the bit that isRevokeFlag tests.
        return ResourceUtils.hasFlag(flag, 4128L);
    }

    public static boolean isRevokedProto(final WwMessage.Message proto) {
        // A null proto counts as not revoked, as a null message does in isRevokedMessage.
        if (proto == null) {
            return false;
        }
        return isRevokeFlag(proto.flag);
    }

    /**
     * 消息是否已经被撤回
     */
    public static boolean isRevokedMessage(final Message message) {
        if (message == null) {
            return false;
        }
        return isRevokedProto(message.getInfo());
    }

    protected final String buildRoomTipsText(long conversationId, WwRichmessage.RoomTipsList tipslist) {
        // Any failure while building the text is swallowed and gives an empty string.
        try {
            StringBuffer stringBuffer = new StringBuffer();

            // -1 marks that no user id was found; only the first tips entry and its first vid are
            // used.
            long id = -1;
            String content = "";
            if (tipslist != null && tipslist.tipslist != null) {
                if (tipslist.tipslist.length > 0) {
                    WwRichmessage.RoomTips linkInfo = tipslist.tipslist[0];
                    if (linkInfo.vid != null && linkInfo.vid.length > 0 && linkInfo.vid.length > 0) {
                        id = linkInfo.vid[0];
                    }
                    // Empty tips leave the content empty, so only the user part is returned.
                    if (!StringUtils.isEmpty(linkInfo.tips)) {
                        content = linkInfo.tips;
                    }

                }
            }

            if (id != -1) {
                final ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getUserInfo(id);
                if (user != null) {
                    // The user part is written only when the corp lookup for the user's corp id
                    // returns info; otherwise only the tip content is returned.
                    if (IEnterpriseMgr.get().getBriefCorpInfo(user.getCorpId()) != null) {
                        if (user.isSelf2()) {
                            stringBuffer.append(ResourceUtils.getString(2131834391));
                        } else if (user.isWechat()) {
                            // For these users the text is a formatted label, then a separator
                            // formatted with two empty strings, then the display name in this
                            // conversation.
                            stringBuffer.append(ResourceUtils.getString(2131823798, ResourceUtils.getString(2131824121)));
                            stringBuffer.append(ResourceUtils.getString(2131823993, "", ""));
                            stringBuffer.append(user.getConversationDisplayName(getConversationID(), false));
                        } else if (user.isExternal()) {
                            final String shortName = IEnterpriseMgr.get().getExternalCorpShortName(user.getUser(), user.getCorpId());
                            stringBuffer.append(ResourceUtils.getString(2131823798, shortName));
                            stringBuffer.append(ResourceUtils.getString(2131823993, "", ""));
                            stringBuffer.append(user.getConversationDisplayName(getConversationID(), false));
                        } else {
                            stringBuffer.append(user.getConversationDisplayName(getConversationID(), false));
                        }
                    }
                }
            }
            // The tip content always comes after the user part, which may be empty.
            stringBuffer.append(content);

            return stringBuffer.toString();
        } catch (Throwable throwable) {
            return "";
        }
    }

    public final CharSequence getRevokedText() {
        // Never returns null; it stays empty until updateRevokeContent runs on a revoked message.
        return StringUtils.nullToEmpty(revokedText);
    }

    /**
     * UI 展示的时候，更新要展示的字符
     */
    public void updateRevokeContent() {
        if (!isRevoked()) {
            return;
        }

        // View type 114 is set for every revoked message before its text is chosen.
        setViewType(114);

        String showText;
        // Tip-flagged messages use one format string, filled with either the self label or the
        // sender's user name; plain revocations use another format string, filled with the
        // operator.
        if (isRevokeTip()) {
            if (isSelfMessageFlag()) {
                showText = ResourceUtils.getString(
                    2131829973, ResourceUtils.getString(2131834391));
            } else {
                String uname = ConversationManager.getInstance().getUserName(
                    getSenderId(), getConversationId());

                showText = ResourceUtils.getString(
                    2131829973, uname);
            }
            setContent(showText);
        } else {

            /**
             * 操作人
             */
            String operator;
            if (isSelfMessageFlag()) {
                operator = ResourceUtils.getString(2131834391);
                showText = ResourceUtils.getString(
                    2131829972, operator);
                setContent(showText);
            } else {
                operator = buildSenderName(getSenderId());
                // For app conversations and conversation type 6, an empty sender name is replaced
                // by the conversation's name formatted into a label; any error in that lookup
                // leaves the operator unchanged.
                if (this.getConversationType() == ConversationItem.TYPE_APP
                    || this.getConversationType() == 6) {
                    try {
                        String mName = ConversationManager.getInstance().getConversation(this.getConversationID()).getName();
                        if (!StringUtils.isEmpty(mName)) {
                            if (StringUtils.isEmpty(operator)) {
                                operator = ResourceUtils.getString(2131824018, mName);
                            }
                        }
                    } catch (Throwable tr) {

                    }
                }

                showText = ResourceUtils.getString(
                    2131829972, operator);
                setContent(showText);
            }

        }

        // Summary and revokedText are both copied from the content just set, so all three hold the
        // same text.
        setSummary(getContent());
        revokedText = StringUtils.nullToEmpty(getContent());
    }

    @Override
    protected int getLayoutType(boolean thisText) {
        // The layout type is 4 whatever the argument.
        return 4;
    }

    /**
     * 是否是撤回类型消息
     */
    public final boolean isRevokeTip() {
        return isRevokeTipFlag(getFlag());
    }

    /**
     * 该消息是否已经撤回
     */
    @Override
    public final boolean isRevoked() {
        return isRevokeFlag(getFlag());
    }

    protected final String buildSenderName(long from) {
        // Formats the user as buildRoomTipsText does, but without the corp-info check; an unknown
        // user gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();

        final ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getUserInfo(from);
        if (user != null) {
            if (user.isSelf2()) {
                stringBuffer.append(ResourceUtils.getString(2131834391));
            } else if (user.isWechat()) {
                stringBuffer.append(ResourceUtils.getString(2131823798, ResourceUtils.getString(2131824121)));
                stringBuffer.append(ResourceUtils.getString(2131823993, "", ""));
                stringBuffer.append(user.getConversationDisplayName(getConversationID(), false));
            } else if (user.isExternal()) {
                final String shortName = IEnterpriseMgr.get().getExternalCorpShortName(user.getUser(), user.getCorpId());
                stringBuffer.append(ResourceUtils.getString(2131823798, shortName));
                stringBuffer.append(ResourceUtils.getString(2131823993, "", ""));
                stringBuffer.append(user.getConversationDisplayName(getConversationID(), false));
            } else {
                stringBuffer.append(user.getConversationDisplayName(getConversationID(), false));
            }
        }

        return stringBuffer.toString();
    }
}
