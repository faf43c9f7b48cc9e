package com.tencent.wework.enterprisemgr.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ILogoutCallback;
import com.tencent.wework.foundation.callback.IOperateMailBusinessCardCallback;
import com.tencent.wework.foundation.callback.Callback2;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ILoginCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.GrandLogin;

import unnamed.CorpCallbacks;
import unnamed.EnterpriseEntity;

/** The signed-in user's enterprise: its info, its configuration and what it allows. */
public interface IEnterpriseMgr extends IApi {

    static IEnterpriseMgr get() {
        return MK.service(IEnterpriseMgr.class);
    }

    /** Whether the user still has to confirm the enterprise's security terms. */
    boolean ProfileNeedSoc();

    /** The user has confirmed the enterprise's security terms. */
    void ProfileDoneSoc();

    /** Sends the pending ad-conversion report in the background. */
    void asyncGDTSpaReport();

    /** Sends the pending app-store conversion report in the background. */
    void asyncYYBOcpaReport();

    boolean canShowMailDoc();

    boolean canShowTcnt2Doc();

    boolean canShowTcntDoc();

    /** Tells the callback what the manage-enterprise item shows: its state and icon. */
    void checkManageCorpItemShowSomething(Callback2<Integer, BitmapDrawable> callback);

    /** Tells the callback what the third-party store item shows: its state and text. */
    void checkThirdStoreItemShowSomething(Callback2<Integer, String> callback);

    /** Whether a WeChat account is bound; otherwise asks the user to bind one, with the tip. */
    boolean checkWechatBind(Context context, String tip);

    /** Whether a WeChat account is bound; otherwise asks the user to bind one and tells the callback. */
    boolean checkWechatBind(Context context, String tip, ICommonResultCallback callback);

    /** Forgets the enterprises kept for the signed-out account. */
    void clear();

    void clearShowAddFriendRedPoint();

    /** Binds the user's WeChat account. */
    void doBindWeixin(Context context, boolean ignoreErrorHandler, ILoginCallback callback);

    String getBbsName();

    String getCircleCorpNameByCircleId(long circleId);

    String getCorpName(long corpId);

    /** The corp's name as held now; the callback hears when a fetched brief info arrives. */
    String getCorpName(long corpId, CorpCallbacks.CorpInfoCallback callback);

    String getCurrentCorpDisplayName();

    /** The info and configuration of the user's enterprise. */
    Corpinfo.CorpConfig getCurrentCorpInfo();

    long getCurrentCorpId();

    String getCurrentCorpLogoUrl();

    String getCurrentCorpShortName();

    long getCurrentRealCorpCreatorVid();

    String getExternalCorpShortName(long corpId, CharSequence corpName);

    /** The short name of the user's enterprise (of this id) as shown beside an outside user. */
    String getExternalCorpShortName(User user, long corpId);

    /** The same, with the corp's name given (the text when the user is no outside contact). */
    String getExternalCorpShortName(User user, CharSequence corpName);

    String getGroupCorpNameByGroupId(long groupId);

    String getMaskedCorpName(long corpId, boolean full, String defaultName);

    String getMaskedCorpName(User user, boolean full, String defaultName);

    String getMaskedCorpFullName(User user);

    String getMaskedCorpShortName(User user);

    /** A number of the server's system configuration. */
    int getSystemInfo(String key);

    void goCorpAuthH5Page(Context context);

    void goOutFriendAuthPage(Context context);

    void guideWechatBind(Context context, String tip);

    void guideWorkVerification(Context context);

    boolean hasBbs();

    boolean isAdministrator();

    boolean isAnonymousMessageEnabled();

    boolean isBindCorpQYH();

    boolean isBindWeixin();

    boolean isChatRecordSaveEnable();

    /** 1 when the user has agreed to the financial terms. */
    int isClickFinanalAgreement();

    boolean isCorpAllowOutFriend();

    boolean isCurrentCorpAuthLicence();

    boolean isCurrentCorpEducationIndustry();

    boolean isCurrentCorpEnableExternJob();

    boolean isCurrentCorpGeneralNumberEnabled();

    boolean isCurrentCorpJoinNeedVerify();

    boolean isCurrentCorpTencent();

    boolean isCurrentEnterpriseAdmin();

    boolean isCurrentEnterpriseTencent();

    boolean isExternalFieldClosed(int field);

    boolean isFileTransferEntranceClose();

    boolean isFriend(long vid);

    boolean isFriend(User user);

    /** Whether the user is a contact from outside the enterprise. */
    boolean isExternalContact(User user);

    boolean isGeneralNumberEnabled(long corpId);

    /** The brief info (name, logo, ...) of the enterprise of this id that the app keeps. */
    GrandLogin.CorpBriefInfo getBriefCorpInfo(long corpId);

    /**
     * As getBriefCorpInfo(corpId); the callback, when there is one, hears it too (0 and the info, or
     * 1 when the app keeps none).
     */
    default GrandLogin.CorpBriefInfo getBriefCorpInfo(long corpId, boolean refresh, unnamed.CorpCallbacks.CorpInfoCallback callback) {
        GrandLogin.CorpBriefInfo info = getBriefCorpInfo(corpId);
        if (callback != null) {
            callback.commonCallback(info == null ? 1 : 0, 0, info == null ? 0 : 1, "", info);
        }
        return info;
    }

    /** Fetches the brief info of these enterprises from the server; the callback hears each. */
    void updateBriefCorpInfo(long[] corpIds, CorpCallbacks.CorpInfoCallback callback);

    /** The enterprise of the user of this vid, as far as the app knows it; null when unknown. */
    EnterpriseEntity getEnterpriseByVid(long vid);

    boolean isMobileSecurityMode();

    boolean isNewPersonalMessageStateEnabled();

    boolean isOpenWxRoomColleagueInvitation();

    boolean isOutUserCorpAuthLicence(long corpId);

    boolean isOutUserCorpInfoVerifyed(long corpId);

    boolean isSelfCorp(long corpId);

    boolean isShowNewMessageStateDebugEntry();

    boolean isShowSettingDebugEntry();

    boolean isSupportAttachmentContinuousReceipt();

    boolean isSupportDocConfirm(int type);

    boolean isSupportForceContinuousReceipt();

    boolean isSupportForceContinuousReceipt(boolean needsReceipt);

    boolean isSupportMessageEditBarReceipt();

    boolean isSupportMixContinuousReceipt();

    boolean isTencent();

    boolean isTencentOnlyPstnAsContactEnable();

    boolean isVerifiedCorpForWechatInterflow();

    boolean isVoipEntranceClose();

    boolean isWechatCorp(long corpId);

    boolean isWechatInterflowEnabled();

    /** Whether the bound WeChat account has expired. */
    boolean isWeixinExpried();

    /** Whether the bound WeChat account must be refreshed. */
    boolean isWeixinNeedRefresh();

    /** Opens the enterprise's main screen. */
    void jumpToEnterpriseView(Activity activity, boolean finishAll);

    /** Opens the enterprise's main screen, going back to backToType with requestCode. */
    void jumpToEnterpriseView(Activity activity, boolean finishAll, String backToType, int requestCode);

    void preloadTencentPartnerUserDualDept();

    /** Whether changing the enterprise's info must stop here (the enterprise manages it elsewhere). */
    boolean shouldInterruptEnterpriseModify(Activity activity);

    /** Whether changing the user's profile must stop here (the enterprise manages it elsewhere). */
    boolean shouldInterruptProfileModify(Activity activity, boolean checkOpenMode);

    /** Synchronises the user's external contacts; false when nothing was started. */
    boolean syncFriendContactList();

    /** In a debug build: whether adding an external contact asks for identification. */
    boolean getDebugIsAddOutFriendNeedIdentify();

    /** The folder of the user's work card images. */
    String getWorkCardDir();

    /** The folder of the work card images being made. */
    String getWorkCardTempDir();

    /** Signs the user out; the callback hears when it is done. */
    void doLogout(ILogoutCallback callback);

    /**
     * Whether the bound WeChat account is current; when it has run out, asks the user (content,
     * the two buttons' words) to renew it, and answers false.
     */
    boolean checkWeixinExpire(Activity activity, String content, String leftBtn, String rightBtn, CorpCallbacks.CorpInfoCallback callback);

    /** Sends the changed part of the enterprise's configuration (of a type); the callback hears the code. */
    void modifyCorpConfig(int type, Corpinfo.CorpConfig config, unnamed.ResultCallback4<Integer> callback);
    /** Invites people to the enterprise through another app (shareType: how, sceneType: from where). */
    void inviteFromThirdPlatform(int sourceType, int shareType, int sceneType, android.content.Context context, unnamed.EnterpriseEntity enterprise);

    /** Invites people to the enterprise through WeChat, as inviteFromThirdPlatform with source 0. */
    void showInviteDialog(unnamed.EnterpriseEntity enterprise, android.content.Context context, int shareType, int sceneType);
    /** The creator and the admins of the current enterprise, handed to the callback (its onError on a failure). */
    void GetCorpCreatorAndAdminList(unnamed.CorpOwnerCallback callback);

    /** The user's enterprise of this corp id, or null. */
    EnterpriseEntity getEnterpriseById(long corpId);

    /** Opens the page that edits the info of this virtual enterprise, coming from the page of from. */
    default void startVirtualEnterpriseModifyInfoActivity(Context context, EnterpriseEntity enterprise, int from) {
        context.startActivity(new android.content.Intent().setClassName(context,
                "com.tencent.wework.enterprisemgr.controller.VirtualEnterpriseModifyInfoActivity")
                .putExtra("extra_corp_id", enterprise == null ? 0L : enterprise.getCorpid()).putExtra("extra_from", from));
    }
    /** Reads (0) or binds (1) the user's business card of the corp mailbox; the callback hears the card. */
    void OperateMailBusinessCard(int operation, IOperateMailBusinessCardCallback callback);

    /** The list of the user's enterprises, as the params set it up (e.g. to share into one). */
    default android.content.Intent obtainIntent_EnterpriseListActivity(Context context, EnterpriseListKey.Params params) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.enterprisemgr.controller.EnterpriseListActivity").putExtra("extra_param", params);
    }

    /** The enterprise's invitation QR code, opened from the page of from, in the mode (channel). */
    default android.content.Intent obtainIntent_EnterpriseCorpQrcodeActivity(Context context, int from, int qrcodeMode) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.enterprisemgr.controller.EnterpriseCorpQrcodeActivity")
                .putExtra("extra_from", from).putExtra("extra_qrcode_mode", qrcodeMode);
    }

    /** The form of the members' analysis, on the tab of that index. */
    default android.content.Intent obtainIntent_EnterpriseMemberAnalysisFormActivity(Context context, int index) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.enterprisemgr.controller.EnterpriseMemberAnalysisFormActivity").putExtra("extra_index", index);
    }

    /** The list of the enterprise's invoice titles to pick one for the invoice of the scanned address. */
    default android.content.Intent obtainIntent_ReceiptInfoSelectListActivity(Context context, String url) {
        return new android.content.Intent().setClassName(context, "com.tencent.wework.enterprisemgr.controller.ReceiptInfoSelectListActivity").putExtra("extra_url", url);
    }

    /** Opens the screen that tells why buying red envelopes (a scanned pay code) failed. */
    void startActivity_BuyLishiFailedActivity(int errCode, String errMsg);

    /** Buys and pays the red envelopes of a scanned pay code. */
    void sendLishiBuyAndPay(String param, unnamed.BuyCallback callback);

    com.tencent.wework.foundation.logic.InvoiceService getInvoiceService();

    /** The start of a scanned code that leads to the welcome red envelopes. */
    String get_WELCOME_HONGBAO_SCAN_INDEX();

    /** The page of the welcome red envelopes' index (type 1). */
    String get_WELCOME_HONGBAO_INDEX_1_SUFFIX();

    /** Opens the welcome red envelopes' page; the callback hears whether it opened. */
    void jumpToWelcomeHongbaoWithCallback(android.content.Context context, String suffix, com.tencent.mm.api.FutureCallback callback);
}
