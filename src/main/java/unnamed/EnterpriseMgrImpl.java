package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.Callback2;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ILoginCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.pb.Corpinfo;

/**
 * The enterprise service as the first commit's EnterpriseManagerEngine, EnterpriseService and
 * EnterpriseUtils carry it out; registered at start by ServiceRegistry.
 */
public class EnterpriseMgrImpl implements IEnterpriseMgr {

    @Override
    public boolean ProfileNeedSoc() {
        return EnterpriseManagerEngine.ProfileNeedSoc();
    }

    @Override
    public void ProfileDoneSoc() {
        EnterpriseManagerEngine.ProfileDoneSoc();
    }

    @Override
    public void asyncGDTSpaReport() {
        EnterpriseManagerEngine.getInstance().asyncGDTSpaReport();
    }

    @Override
    public void asyncYYBOcpaReport() {
        EnterpriseManagerEngine.getInstance().asyncYYBOcpaReport();
    }

    @Override
    public boolean canShowMailDoc() {
        return EnterpriseManagerEngine.canShowMailDoc();
    }

    @Override
    public boolean canShowTcnt2Doc() {
        return EnterpriseManagerEngine.canShowTcnt2Doc();
    }

    @Override
    public boolean canShowTcntDoc() {
        return EnterpriseManagerEngine.canShowTcntDoc();
    }

    @Override
    public void checkManageCorpItemShowSomething(Callback2<Integer, BitmapDrawable> callback) {
        EnterpriseManagerEngine.checkManageCorpItemShowSomething(callback);
    }

    @Override
    public void checkThirdStoreItemShowSomething(Callback2<Integer, String> callback) {
        EnterpriseManagerEngine.checkThirdStoreItemShowSomething(callback);
    }

    @Override
    public boolean checkWechatBind(Context context, String tip) {
        return EnterpriseManagerEngine.checkWechatBind(context, tip);
    }

    @Override
    public boolean checkWechatBind(Context context, String tip, ICommonResultCallback callback) {
        return EnterpriseManagerEngine.checkWechatBind(context, tip, callback);
    }

    @Override
    public void clear() {
        EnterpriseManagerEngine.getInstance().clear();
    }

    @Override
    public void clearShowAddFriendRedPoint() {
        EnterpriseManagerEngine.clearShowAddFriendRedPoint();
    }

    @Override
    public void doBindWeixin(Context context, boolean ignoreErrorHandler, ILoginCallback callback) {
        EnterpriseService.getInstance().doBindWeixin(context, ignoreErrorHandler, callback);
    }

    @Override
    public String getBbsName() {
        return EnterpriseUtils.getBbsName();
    }

    @Override
    public String getCircleCorpNameByCircleId(long circleId) {
        return EnterpriseManagerEngine.getInstance().getCircleCorpNameByCircleId(circleId);
    }

    @Override
    public String getCorpName(long corpId) {
        return EnterpriseManagerEngine.getCorpName(corpId);
    }

    @Override
    public String getCurrentCorpDisplayName() {
        return EnterpriseManagerEngine.getCurrentCorpDisplayName();
    }

    @Override
    public Corpinfo.CorpConfig getCurrentCorpInfo() {
        return EnterpriseManagerEngine.getCurrentCorpInfo();
    }

    @Override
    public long getCurrentCorpId() {
        return EnterpriseManagerEngine.getCurrentCorpId();
    }

    @Override
    public String getCurrentCorpLogoUrl() {
        return EnterpriseManagerEngine.getCurrentCorpLogoUrl();
    }

    @Override
    public String getCurrentCorpShortName() {
        return EnterpriseManagerEngine.getCurrentCorpShortName();
    }

    @Override
    public long getCurrentRealCorpCreatorVid() {
        return EnterpriseManagerEngine.getCurrentRealCorpCreatorVid();
    }

    @Override
    public String getExternalCorpShortName(long corpId, CharSequence corpName) {
        return EnterpriseManagerEngine.getExternalCorpShortName(corpId, corpName);
    }

    @Override
    public String getGroupCorpNameByGroupId(long groupId) {
        return EnterpriseManagerEngine.getInstance().getGroupCorpNameByGroupId(groupId);
    }

    @Override
    public String getMaskedCorpName(long corpId, boolean full, String defaultName) {
        return EnterpriseManagerEngine.getMaskedCorpName(corpId, full, defaultName);
    }

    @Override
    public int getSystemInfo(String key) {
        return EnterpriseManagerEngine.getSystemInfo(key);
    }

    @Override
    public void goCorpAuthH5Page(Context context) {
        EnterpriseManagerEngine.goCorpAuthH5Page(context);
    }

    @Override
    public void goOutFriendAuthPage(Context context) {
        EnterpriseManagerEngine.goOutFriendAuthPage(context);
    }

    @Override
    public void guideWechatBind(Context context, String tip) {
        EnterpriseManagerEngine.guideWechatBind(context, tip);
    }

    @Override
    public void guideWorkVerification(Context context) {
        EnterpriseManagerEngine.guideWorkVerification(context);
    }

    @Override
    public boolean hasBbs() {
        return EnterpriseManagerEngine.hasBbs();
    }

    @Override
    public boolean isAdministrator() {
        return EnterpriseManagerEngine.isAdministrator();
    }

    @Override
    public boolean isAnonymousMessageEnabled() {
        return EnterpriseManagerEngine.isAnonymousMessageEnabled();
    }

    @Override
    public boolean isBindCorpQYH() {
        return EnterpriseManagerEngine.isBindCorpQYH();
    }

    @Override
    public boolean isBindWeixin() {
        return EnterpriseService.getInstance().isBindWeixin();
    }

    @Override
    public boolean isChatRecordSaveEnable() {
        return EnterpriseManagerEngine.isChatRecordSaveEnable();
    }

    @Override
    public int isClickFinanalAgreement() {
        return EnterpriseManagerEngine.isClickFinanalAgreement();
    }

    @Override
    public boolean isCorpAllowOutFriend() {
        return EnterpriseManagerEngine.isCorpAllowOutFriend();
    }

    @Override
    public boolean isCurrentCorpAuthLicence() {
        return EnterpriseManagerEngine.isCurrentCorpAuthLicence();
    }

    @Override
    public boolean isCurrentCorpEducationIndustry() {
        return EnterpriseManagerEngine.isCurrentCorpEducationIndustry();
    }

    @Override
    public boolean isCurrentCorpEnableExternJob() {
        return EnterpriseManagerEngine.getInstance().isCurrentCorpEnableExternJob();
    }

    @Override
    public boolean isCurrentCorpGeneralNumberEnabled() {
        return EnterpriseManagerEngine.getInstance().isCurrentCorpGeneralNumberEnabled();
    }

    @Override
    public boolean isCurrentCorpJoinNeedVerify() {
        return EnterpriseManagerEngine.isCurrentCorpJoinNeedVerify();
    }

    @Override
    public boolean isCurrentCorpTencent() {
        return EnterpriseManagerEngine.isCurrentCorpTencent();
    }

    @Override
    public boolean isCurrentEnterpriseAdmin() {
        return EnterpriseManagerEngine.isCurrentEnterpriseAdmin();
    }

    @Override
    public boolean isCurrentEnterpriseTencent() {
        return EnterpriseManagerEngine.isCurrentEnterpriseTencent();
    }

    @Override
    public boolean isExternalFieldClosed(int field) {
        return EnterpriseManagerEngine.isExternalFieldClosed(field);
    }

    @Override
    public boolean isFileTransferEntranceClose() {
        return EnterpriseManagerEngine.isFileTransferEntranceClose();
    }

    @Override
    public boolean isFriend(long vid) {
        return EnterpriseManagerEngine.isFriend(vid);
    }

    @Override
    public boolean isGeneralNumberEnabled(long corpId) {
        return EnterpriseManagerEngine.getInstance().isGeneralNumberEnabled(corpId);
    }

    @Override
    public boolean isMobileSecurityMode() {
        return EnterpriseManagerEngine.isMobileSecurityMode();
    }

    @Override
    public boolean isNewPersonalMessageStateEnabled() {
        return EnterpriseManagerEngine.isNewPersonalMessageStateEnabled();
    }

    @Override
    public boolean isOpenWxRoomColleagueInvitation() {
        return EnterpriseManagerEngine.isOpenWxRoomColleagueInvitation();
    }

    @Override
    public boolean isOutUserCorpAuthLicence(long corpId) {
        return EnterpriseManagerEngine.isOutUserCorpAuthLicence(corpId);
    }

    @Override
    public boolean isOutUserCorpInfoVerifyed(long corpId) {
        return EnterpriseManagerEngine.isOutUserCorpInfoVerifyed(corpId);
    }

    @Override
    public boolean isSelfCorp(long corpId) {
        return EnterpriseManagerEngine.isSelfCorp(corpId);
    }

    @Override
    public boolean isShowNewMessageStateDebugEntry() {
        return EnterpriseManagerEngine.isShowNewMessageStateDebugEntry();
    }

    @Override
    public boolean isShowSettingDebugEntry() {
        return EnterpriseManagerEngine.isShowSettingDebugEntry();
    }

    @Override
    public boolean isSupportAttachmentContinuousReceipt() {
        return EnterpriseManagerEngine.isSupportAttachmentContinuousReceipt();
    }

    @Override
    public boolean isSupportDocConfirm(int type) {
        return EnterpriseManagerEngine.isSupportDocConfirm(type);
    }

    @Override
    public boolean isSupportForceContinuousReceipt() {
        return EnterpriseManagerEngine.isSupportForceContinuousReceipt();
    }

    @Override
    public boolean isSupportMessageEditBarReceipt() {
        return EnterpriseManagerEngine.isSupportMessageEditBarReceipt();
    }

    @Override
    public boolean isSupportMixContinuousReceipt() {
        return EnterpriseManagerEngine.isSupportMixContinuousReceipt();
    }

    @Override
    public boolean isTencent() {
        return EnterpriseManagerEngine.isTencent();
    }

    @Override
    public boolean isTencentOnlyPstnAsContactEnable() {
        return EnterpriseManagerEngine.isTencentOnlyPstnAsContactEnable();
    }

    @Override
    public boolean isVerifiedCorpForWechatInterflow() {
        return EnterpriseManagerEngine.isVerifiedCorpForWechatInterflow();
    }

    @Override
    public boolean isVoipEntranceClose() {
        return EnterpriseManagerEngine.isVoipEntranceClose();
    }

    @Override
    public boolean isWechatCorp(long corpId) {
        return EnterpriseManagerEngine.isWechatCorp(corpId);
    }

    @Override
    public boolean isWechatInterflowEnabled() {
        return EnterpriseManagerEngine.isWechatInterflowEnabled();
    }

    @Override
    public boolean isWeixinExpried() {
        return Application.getInstance().GetProfileManager().GetGrandProfileService().IsWXExpired();
    }

    @Override
    public boolean isWeixinNeedRefresh() {
        return Application.getInstance().GetProfileManager().GetGrandProfileService().IsWXNeedRefresh();
    }

    @Override
    public void jumpToEnterpriseView(Activity activity, boolean finishAll) {
        EnterpriseService.jumpToEnterpriseView(activity, finishAll);
    }

    @Override
    public void jumpToEnterpriseView(Activity activity, boolean finishAll, String backToType, int requestCode) {
        EnterpriseService.jumpToEnterpriseView(activity, finishAll, backToType, requestCode);
    }

    @Override
    public void preloadTencentPartnerUserDualDept() {
        EnterpriseManagerEngine.getInstance().preloadTencentPartnerUserDualDept();
    }

    @Override
    public boolean shouldInterruptEnterpriseModify(Activity activity) {
        return EnterpriseUtils.shouldInterruptEnterpriseModify(activity);
    }

    @Override
    public boolean shouldInterruptProfileModify(Activity activity, boolean checkOpenMode) {
        return EnterpriseUtils.shouldInterruptProfileModify(activity, checkOpenMode);
    }

    @Override
    public boolean syncFriendContactList() {
        return EnterpriseManagerEngine.getInstance().syncFriendContactList();
    }

    @Override
    public boolean getDebugIsAddOutFriendNeedIdentify() {
        return Application.isDebug()
                && Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("debugAddOutFriendNeedIdentify");
    }

    @Override
    public String getWorkCardDir() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().path() + "/workcard";
    }

    @Override
    public String getWorkCardTempDir() {
        return getWorkCardDir() + "/temp";
    }
}
