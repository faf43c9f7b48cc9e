/*
 * Turns an admin rich message into the fields a card row shows. parseContent decodes the bytes as
 * an AdminMessage. buildMessageSummary runs generateContent on the parsed message, which does
 * several things: it picks a view type and icon from the content type, fills the title, texts,
 * link, button and auth flag, marks the item read or unread, and caches the message's extension
 * payloads for the getters. The summary itself is the message title. The getters return only what
 * the last generateContent run stored, so they stay null until buildMessageSummary has run.
 */
package unnamed;

import android.text.TextUtils;

import com.google.common.primitives.Ints;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class AdminMessageItem
        extends BaseMessageItem2<WwRichmessage.AdminMessage> {
    /**
     * 放在这个类型列表中可以设置为未读
     */
    private static final int[] specialContentTypes = new int[]{
            1006,
            1002,
            1012,
            1010,
            1011,
            1014,
            1003,
            1024,
            1025};


    private TeamCommon.ApplicationRecord applicationRecord;

    private WwRichmessage.AppMessage appMessage;

    /**
     * 对接ITIL 人员员工邀请消息
     */
    private WwRichmessage.ItilHBInviteMessage itilHbInviteMessage;

    /**
     * 邀请人员加入企业
     */
    private WwRichmessage.InviteMemberEnterMessage inviteMemberEnterMessage;

    /**
     * 卡片消息，标题、图片，按钮
     */
    private WwRichmessage.CommonTitleImgBtnCardMessage commonTitleImgBtnCard;

    private WwRichmessage.GeneralCard2CgiMessage generalCard2CgiMessage;

    /**
     * 消息中原始的按钮文字，未替换为默认文字
     */
    private CharSequence originalButtonText;


    /**
     * On a null message this only logs and returns, so every field keeps its value from an earlier
     * run.
     */
    private void generateContent(WwRichmessage.AdminMessage message) {
        if (message == null) {
            Logger2.warn("AdminMessageItem", "generateContent", WwRichmessage.AdminMessage
                    .class.getSimpleName(), "null");
            return;
        }
        actionType = message.contentType;
        String avatarUrl = StringUtils.decode(message.avatarUrl);
        // The content type picks the view type. Types without a case, 1007 among them, use view
        // type 19 with the avatar as icon. Case 1017 sets no icon, so iconUrl keeps whatever value
        // it already had.
        switch (actionType) {
            default: {
                iconUrl = avatarUrl;
                mViewType = 19;
                break;
            }

            case 1016: {
                iconUrl = avatarUrl;
                mViewType = 20;
                break;
            }

            case 1017:
                mViewType = 91;
                break;

            // For 1005, the current corporation logo replaces an empty avatar only when the
            // message does not need H5. With needH5 set, the avatar is kept even when it is empty.
            case 1005: {
                boolean avatarEmpty = StringUtils.isEmpty(avatarUrl);

                boolean needH5 = message.needH5;
                String logoUrl = avatarUrl;
                if (!needH5) {
                    logoUrl = avatarUrl;

                    if (avatarEmpty)
                        logoUrl = IEnterpriseMgr.get().getCurrentCorpLogoUrl();
                }
                iconUrl = logoUrl;
                mViewType = 20;
                break;
            }

            case 1019:
                iconUrl = avatarUrl;
                mViewType = 21;
                break;

            case 1020:
                iconUrl = avatarUrl;
                mViewType = 22;
                break;

            case 1022:
                iconUrl = avatarUrl;
                mViewType = 23;
                break;

            case 1023:
                iconUrl = avatarUrl;
                mViewType = 24;
                break;

        }


        mTitle = StringUtils.decode(message.title);
        extraContent = StringUtils.decode(message.subject);
        description = StringUtils.decode(message.description);
        mUrl = StringUtils.decode(message.link);


        buttonText = StringUtils.decode(message.buttionTitle);
        originalButtonText = buttonText;

        // An empty title falls back to the localized view-details text, while originalButtonText
        // keeps the empty value.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = ResourceUtils.getString(R.string.msg_view_details_txt);
        }

        // groupCount is reused as an auth flag: 1 when logintype decodes to a non-empty value
        // other than "none", else 0. Example: "none" gives hasAuthInfo 1 but authFlag 0.
        mAuthInfo = StringUtils.decode(message.logintype);
        int hasAuthInfo = TextUtils.isEmpty(mAuthInfo) ? 0 : 1;
        int authFlag = hasAuthInfo;
        if (TextUtils.equals("none", mAuthInfo))
            authFlag = 0;

        groupCount = authFlag;

        // The H5 link is taken only when needH5 is set. Otherwise jumpUrl is overwritten with an
        // empty string, so a link from an earlier run does not remain.
        String additionalLink;
        if (message.needH5) {
            additionalLink = StringUtils.decode(message.h5Link);
        } else {
            additionalLink = "";
        }
        jumpUrl = additionalLink;
        bubbleType = R.drawable.card_app;
        Logger2.info("AdminMessageItem", "generateContent", "AdminMessage", "mExtraContentType",
                actionType, "mExtraContent", extraContent, "mDescription", description,
                "mAuthInfo", mAuthInfo, "needH5", message.needH5,
                "mAdditionalLink", jumpUrl, "mExtraUrl", iconUrl);
        // The item is read only when the type is positive, not in specialContentTypes, and not
        // 1007 with an empty icon. Example: 1002 is listed, so it is unread; 1016 is read. 1007 is
        // read only if the avatar was non-empty, because 1007 takes the default branch that copies
        // the avatar into iconUrl.
        setRead((actionType > 0) && (Ints.contains(specialContentTypes, actionType) ^ true) &&
                ((actionType != 1007) || (!TextUtils.isEmpty(iconUrl))));
        // getExtension returns the typed payload attached to this admin message. The invite
        // payload is further turned into an application record by parseApplicationRecord.
        applicationRecord = parseApplicationRecord(message.getExtension(WwRichmessage
                .iNVITEMESSAGE));
        appMessage = message.getExtension(WwRichmessage
                .aPPMESSAGE);
        itilHbInviteMessage = message.getExtension
                (WwRichmessage.iTILHBINVITEMESSAGE);
        inviteMemberEnterMessage = message.getExtension(WwRichmessage.iNVITEMEMBERENTERMESSAGE);
        commonTitleImgBtnCard = message.getExtension(WwRichmessage
                .cOMMONTIBCARDMESSAGE);
        generalCard2CgiMessage = message.getExtension(WwRichmessage.gENERALCARDCGIMESSAGE);
    }

    @Override
    protected MessageNano parseContent(byte[] bytes) throws InvalidProtocolBufferNanoException {

        return WwRichmessage.AdminMessage.parseFrom(bytes);
    }


    /**
     * Returns the button title as sent, which may be empty, not the defaulted buttonText.
     */
    public CharSequence getButtonTitle() {
        return originalButtonText;
    }

    public TeamCommon.ApplicationRecord getApplicationRecord() {
        return applicationRecord;
    }

    public WwRichmessage.AppMessage getAppMessage() {
        return appMessage;
    }

    public WwRichmessage.ItilHBInviteMessage getItilHbInviteMessage() {
        return itilHbInviteMessage;
    }

    public WwRichmessage.InviteMemberEnterMessage getInviteMemberEnterMessage() {
        return inviteMemberEnterMessage;
    }

    public WwRichmessage.CommonTitleImgBtnCardMessage getCommonTitleImgBtnCard() {
        return commonTitleImgBtnCard;
    }

    public WwRichmessage.GeneralCard2CgiMessage getGeneralCard2CgiMessage() {
        return generalCard2CgiMessage;
    }

    /**
     * generateContent must run before the title is read here, because that call fills the fields
     * and cached extensions that other code reads from this item.
     */
    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card summary = new CardModel.Card();
        generateContent(getRawMessage());
        summary.setSummary(StringUtil.fromBytes(getRawMessage().title));
        return summary;
    }


}
