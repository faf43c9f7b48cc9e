/*
 * Holds the editable visibility flags and card type for the login user's card, and answers which
 * details may be shown by combining those flags with live data from the login user info.
 * refreshData loads each flag from the current profile settings, and a flag is true only when its
 * stored bool is true and the enterprise has not closed the matching external field index; the
 * card type is loaded per account vid. Setters and showInContext change only in-memory state until
 * refreshState writes it back, uploads and commits, while doCancel reloads from storage and drops
 * those changes.
 */
package unnamed;

import android.content.Context;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ProfileSettings;
import com.tencent.wework.friends.api.IFriends;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;

public class InfoHolder implements ResultInfo {

    /**
     * Loaded by refreshData, replaced by showInContext only when the network is connected, and
     * saved per vid by refreshState.
     */
    private int cardType;

    public InfoHolder() {
        // If no profile exists, refreshData changes nothing, so every flag stays false and
        // cardType stays 0.
        initData();
    }

    private void initData() {
        refreshData();
        IFriends.get().doCancle_ElectronicCardDataHelper();
    }

    private boolean hasCorpAddress() {
        return !StringUtils.isEmpty(getPhoneText(false));
    }

    @Override
    public void showInContext(Context context, int type) {
        if (!NetworkUtil.isNetworkConnected()) {
            // Returns without storing the type, so the previous card type stays in effect.
            ToastUtil.show(2131834023, 0);
            return;
        }
        cardType = type;
    }

    @Override
    public void refreshState() {
        Logger2.debug("ElectronicPrivacySettingHelper", new Object[]{"doCommit()", mobileEnabled, mailEnabled, postEnabled, addressEnabled});
        // Each flag is written before UploadToServer so the upload carries the new values; the
        // helper commit runs last.
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        profileSettings.setBool("KEY_BOOL_VISITTINGCARD_MOBILE", mobileEnabled);
        profileSettings.setBool("KEY_BOOL_VISITTINGCARD_MAIL", mailEnabled);
        profileSettings.setBool("KEY_BOOL_VISITTINGCARD_POST", postEnabled);
        profileSettings.setBool("KEY_BOOL_VISITTINGCARD_ADDRESS", addressEnabled);
        ActivationStore.save(cardType, IAccount.get().getVid());
        // generalNumberEnabled is saved through SettingEngine, not as a profile bool.
        SettingEngine.setVisitingCardOfficePhone(generalNumberEnabled);
        profileSettings.UploadToServer();
        IFriends.get().doCommit_ElectronicCardDataHelper();
    }

    @Override
    public void doCancel() {
        Logger2.debug("ElectronicPrivacySettingHelper", new Object[]{"doCancel()"});
        initData();
    }

    @Override
    public boolean isPhoneVisible() {
        // getPhoneText yields the corporate address, so this is true only when addressEnabled is
        // set and that address is non-empty.
        return (addressEnabled && hasCorpAddress());
    }

    @Override
    public boolean isEmailVisible() {
        AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo(null);
        boolean b = false;
        if (loginUserInfo != null) {
            b = loginUserInfo.mUser != null;
            // the user must carry extra attribute flag 512
            if (b && loginUserInfo.mUser.hasExtraAttr2(512)) {
                b = !StringUtils.isEmpty(loginUserInfo.getNewUserExternJob());
                // Field index 5 must also be open to the enterprise, so a closed field hides it
                // even with a job set.
                if (b && !IEnterpriseMgr.get().isExternalFieldClosed(5)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isAddressVisible() {
        // With isWorkVisible returning false, the result comes down to postEnabled plus a
        // non-empty job; for example, postEnabled true and job "x" gives true.
        if (postEnabled) {
            if (isWorkVisible() && isDepartmentVisible()) {
                return true;
            }
            if (!isWorkVisible() && isGenderVisible()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean isWorkVisible() {
        return false;
    }

    @Override
    public boolean isDepartmentVisible() {
        // getEmailText returns job text, so this checks for a non-empty job text.
        return !StringUtil2.isEmpty(this.getEmailText(false));
    }

    @Override
    public boolean isGenderVisible() {
        return !StringUtil2.isEmpty(this.getJob());
    }

    @Override
    public boolean isBirthdayVisible() {
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        AccountCacheHelper accountCacheHelper = MK.service(IAccount.class).getLoginUserInfo(null);
        // No login info means false, whatever postEnabled holds.
        if (accountCacheHelper == null) {
            return false;
        }
        String str = accountCacheHelper.getNewUserExternJob();
        return (postEnabled && !StringUtils.isEmpty(str));
    }

    @Override
    public boolean isSignatureVisible() {
        AccountCacheHelper accountCacheHelper = MK.service(IAccount.class).getLoginUserInfo(null);
        boolean b = false;
        if (accountCacheHelper != null) {
            b = accountCacheHelper.mUser != null;
            if (b && accountCacheHelper.mUser.isHasRealName()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAvatarVisible() {
        return this.mobileEnabled;
    }

    @Override
    public boolean isNicknameVisible() {
        return (mailEnabled && hasMailAddress());
    }

    @Override
    public int getPrivacyLevel() {
        // Returns the card type held in memory, which may be unsaved after showInContext.
        return cardType;
    }

    public boolean hasMobilePhone() {
        AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo(null);
        boolean b = false;
        if (loginUserInfo != null) {
            b = !StringUtil2.isEmpty(loginUserInfo.mobile);
        }
        return b;
    }

    public boolean hasMailAddress() {
        AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo(null);
        boolean b = false;
        if (loginUserInfo != null) {
            // corpEmail wins whenever it is non-null, so corpEmail "" with email "a" gives false;
            // email is used only when corpEmail is null.
            b = !StringUtil2.isEmpty(loginUserInfo.corpEmail == null ? loginUserInfo.email : loginUserInfo.corpEmail);
        }
        return b;
    }

    /**
     * In-memory edit state: loaded by refreshData, changed by the setters, written back by
     * refreshState.
     */
    private boolean generalNumberEnabled;
    private boolean mailEnabled;
    private boolean mobileEnabled;
    private boolean postEnabled;
    private boolean addressEnabled;

    @Override
    public String getJob() {
        AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo(null);
        String str = "";
        if (loginUserInfo != null) {
            // Yields "" when no login info is cached.
            str = loginUserInfo.getJob(-1L, false);
        }
        return str;
    }

    @Override
    public String getUserRealName() {
        AccountCacheHelper loginUserInfo = MK.service(IAccount.class).getLoginUserInfo(null);
        String str = "";
        // Both the info and its user must be present, otherwise "".
        if (loginUserInfo != null && loginUserInfo.mUser != null) {
            str = loginUserInfo.mUser.getUserRealName();
        }
        return str;
    }

    @Override
    public boolean isMailAvailable() {
        // isNicknameVisible already requires a mail address, so this equals mailEnabled with a
        // non-empty address.
        return (this.isNicknameVisible() && this.hasMailAddress());
    }

    @Override
    public boolean isMobilePhoneAvailable() {
        // True only when mobileEnabled is set and the cached mobile is non-empty.
        return (this.isAvatarVisible() && this.hasMobilePhone());
    }

    @Override
    public void refreshData() {
        if (MK.service(IAccount.class).isProfileExist()) {
            ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
            // For example, a stored mail bool of true with field 2 closed leaves mailEnabled
            // false.
            mailEnabled = (profileSettings.getBool("KEY_BOOL_VISITTINGCARD_MAIL")
                    && (!IEnterpriseMgr.get().isExternalFieldClosed(2)));
            generalNumberEnabled = SettingEngine.isAllowGeneralNumber();
            mobileEnabled = (profileSettings.getBool("KEY_BOOL_VISITTINGCARD_MOBILE")
                    && (!IEnterpriseMgr.get().isExternalFieldClosed(1)));
            postEnabled = (profileSettings.getBool("KEY_BOOL_VISITTINGCARD_POST")
                    && (!IEnterpriseMgr.get().isExternalFieldClosed(3)));
            addressEnabled = (profileSettings.getBool("KEY_BOOL_VISITTINGCARD_ADDRESS")
                    && (!IEnterpriseMgr.get().isExternalFieldClosed(4)));
            // The card type is stored per vid, so each account keeps its own value.
            cardType = ActivationStore.load(IAccount.get().getVid());
            Logger2.debug("ElectronicPrivacySettingHelper", new Object[]{"refreshData():", mailEnabled, mobileEnabled, postEnabled, cardType});
        }
    }

    @Override
    public String getPhoneText(boolean refresh) {
        // refresh is passed through to the login info lookup; the result is the corporate address,
        // or "" when there is no info.
        AccountCacheHelper loginUserInfo = MK.service(IAccount.class)
                .getLoginUserInfo(null, refresh);
        String str = "";
        if (loginUserInfo != null) {
            str = loginUserInfo.getUserCorpAddress();
        }
        return str;
    }

    @Override
    public String getEmailText(boolean refresh) {
        AccountCacheHelper loginUserInfo = MK.service(IAccount.class)
                    .getLoginUserInfo(null, refresh);
        String str = "";
        if (loginUserInfo != null) {
            // The job text depends on whether the current corp enables external jobs; "" when
            // there is no info.
            str = loginUserInfo.getJobText(IEnterpriseMgr.get().isCurrentCorpEnableExternJob());
        }
        return str;
    }

    /**
     * Setters change memory only: refreshState persists the change and doCancel discards it.
     */
    public void setPostEnabled(boolean b) {
        this.postEnabled = b;
    }

    public void setMobileEnabled(boolean b) {
        this.mobileEnabled = b;
    }

    public void setMailEnabled(boolean b) {
        this.mailEnabled = b;
    }
}
