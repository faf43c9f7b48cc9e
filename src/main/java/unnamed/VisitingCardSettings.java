/*
 * Keeps the visiting-card toggles for mobile, post, mail, address, general number and nick display
 * as in-memory booleans, read from the current profile's settings when the object is built. UI
 * code asks the visibility and editability queries, which combine those cached flags with whether
 * the logged-in user actually has the matching data and whether the corp has closed that external
 * field. Change requests go through the trySet methods, which first require a network connection
 * and may open an edit screen, alert or toast instead of changing a flag when the needed data is
 * missing. Nothing is persisted until saveSettings writes the flags back, sends the show-name
 * choice and uploads the settings. Static helpers build attribute lists keyed by field id from the
 * account and corp info.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.CommonResultCallBack;
import com.tencent.wework.foundation.callback.IModifyUserInfoCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.ProfileSettings;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.setting.controller.PhoneNumberModifyConfirmActivity;
import com.tencent.wework.setting.controller.UserInfoEditActivity;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 名片设置帮助
 */
public class VisitingCardSettings implements VisitingCardSettingsApi {
    /**
     * Falls back to true both when the flag has no stored value and when reading it throws, so
     * callers never see a failure and treat an unreadable setting as enabled.
     */
    public static boolean isSearchContactInWxEnabled() {
    	try {
    		return SettingEngine.getProfileSetting().getValueBool(Common.cMDBOOLSEARCHCONTACTINWX, true);
    	} catch (Exception e) {
    	}
    	
    	return true;
    }
    /**
     * Any exception is swallowed, so a failed write gives the caller no signal and a later read
     * may still return the old value or the true default.
     */
    public static void setSearchContactInWxEnabled(boolean enabled) {
    	try {
    		SettingEngine.getProfileSetting().setValueBool(Common.cMDBOOLSEARCHCONTACTINWX, enabled);
    	} catch (Exception e) {
    	}
    }
	
    @Override
    public String getCorpName() {
        // getLoginUserInfo(null) returns the cached login user without forcing a refresh; when
        // there is no user the empty string is returned, which hasCorpName treats as missing.
        AccountCacheHelper userInfo = MK.service(IAccount.class).getLoginUserInfo(null);
        if (userInfo != null) {
            return userInfo.getCorpName();
        }
        return "";
    }

    @Override
    public String getJob() {
        // Uses the same getJob(-1, false) arguments as hasJobTitle and openUserInfoEditForResult,
        // so the shown job and the job checks agree.
        AccountCacheHelper userInfo = MK.service(IAccount.class).getLoginUserInfo(null);
        if (userInfo != null) {
            return userInfo.getJob(-1, false);
        }
        return "";
    }
    
    /**
     * Short-circuit evaluation checks that a profile exists first, so the PSTN, enterprise and
     * conversation services are not consulted when no profile is loaded.
     */
    public static boolean isGeneralNumberPrivacyEntryVisible() {
        return MK.service(IAccount.class).isProfileExist()
                && IPstn.get().isPstnEnabled()
                && IEnterpriseMgr.get().isCurrentCorpGeneralNumberEnabled()
                && IConversation.get().isGeneralNumberVisible(MK.service(IAccount.class).getLoginUser());
    }

    /**
     * Passes -1 as the request code; Android delivers a result to onActivityResult only for
     * request codes of zero or more, so this variant starts the editor without expecting a result.
     */
    private static void openUserInfoEdit(final Activity activity, final int extra_key_edit_type, final AccountCacheHelper user) {
        openUserInfoEditForResult(activity, extra_key_edit_type, user, -1);
    }

    /**
     * Copies the user's current mobile, phone, email, gender, name and job into extras so the
     * editor opens prefilled; user and user.mUser must be non-null, because they are dereferenced
     * without checks.
     */
    public static void openUserInfoEditForResult(final Activity activity, final int extra_key_edit_type, final AccountCacheHelper user, final int requestCode) {
        Intent intent = new Intent(activity, UserInfoEditActivity.class);
        intent.putExtra("extra_key_edit_type", extra_key_edit_type);
        intent.putExtra("extra_key_edit_mobile", user.mobile);
        intent.putExtra("extra_key_edit_phone", user.phone);
        intent.putExtra("extra_key_edit_email", user.email);
        intent.putExtra("extra_key_edit_gender", user.gender);
        intent.putExtra("extra_key_edit_name", user.mUser.getName());
        intent.putExtra("extra_key_edit_job", user.getJob(-1, false));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Nick display counts as set only when the user's extra attribute 512 is present and
     * englishName is non-empty; updateData and refreshNickMode derive nickMode from this.
     */
    private boolean hasNickAttr() {
        AccountCacheHelper user = MK.service(IAccount.class).getLoginUserInfo(null);
        return user != null && user.mUser != null && user.mUser.hasExtraAttr2(512) && !StringUtils.isEmpty(user.englishName);
    }

    /**
     * Checks only englishName, which is the value that must exist before nick mode can be turned
     * on in trySetNickMode and isNickAvailable.
     */
    private boolean hasUserName() {
        AccountCacheHelper user = MK.service(IAccount.class).getLoginUserInfo(null);
        return user != null && !StringUtils.isEmpty(user.englishName);
    }

    /**
     * True only when the corp has general numbers enabled and the conversation service returns a
     * non-empty number for this user; trySetGeneralNumberAllowed and isGeneralNumberEntryShown
     * rely on it.
     */
    public boolean hasGeneralNumber() {
        AccountCacheHelper user = MK.service(IAccount.class).getLoginUserInfo(null);
        return user != null && user.mUser != null && IPstn.get().isCurrentCorpGeneralNumberEnabled() && !TextUtils.isEmpty(IConversation.get().getGeneralNumber(user.mUser));
    }

    public boolean hasMobile() {
        AccountCacheHelper user = MK.service(IAccount.class).getLoginUserInfo(null);
        return user != null && !StringUtil2.isNullOrEmpty(user.mobile);
    }

    public boolean hasMail() {
        AccountCacheHelper user = MK.service(IAccount.class).getLoginUserInfo(null);
        // corpEmail wins whenever it is non-null, so a user with an empty corpEmail and a filled
        // email counts as having no mail; email is used only when corpEmail is null.
        return user != null && !StringUtil2.isNullOrEmpty(user.corpEmail == null ? user.email : user.corpEmail);
    }

    public boolean hasCorpName() {
    	return !StringUtils.isEmpty(getCorpName());
    }

    public boolean hasJobTitle() {
        AccountCacheHelper user = MK.service(IAccount.class).getLoginUserInfo(null);
        return user != null && !StringUtil2.isNullOrEmpty(user.getJob(-1, false));
    }

    @Override
    public boolean hasExternJob() {
        AccountCacheHelper user = MK.service(IAccount.class).getLoginUserInfo(null);
        // Reads the extern job through getNewUserExternJob, separate from the job returned by
        // getJob, so the two checks can disagree.
        return user != null && !StringUtil2.isNullOrEmpty(user.getNewUserExternJob());
    }

    private boolean hasCorpAddress() {
    	// Uses cached user info (no refresh), so a just-edited address may not count until the
    	// account info is reloaded.
    	return !StringUtils.isEmpty(getCorpAddress(false));
    }
    
    /**
     * Maps the choice to show-name field value 2 for nick and 1 otherwise; the callback logs the
     * error code and always re-fetches login user info with refresh true, whether or not the
     * change succeeded.
     */
    private void modifyExternalShowName(boolean isNick) {
        DepartmentService departmentService = Application.getInstance().GetProfileManager().GetCurrentProfile()
                .getServiceManager().GetDepartmentService();
        int externalShowName = isNick ? 2 : 1;
        departmentService.ModifyUserExternalShowNameField(externalShowName, new IModifyUserInfoCallback() {
            @Override
            public void onResult(int error) {
                Logger2.log("PrivacySettingHelper", new Object[]{"changeSelectName ", error});
                MK.service(IAccount.class).getLoginUserInfo(null, true);
            }
        });
    }
    
    @Override
    public String getJobText(boolean isRefresh) {
        // isRefresh is passed to getLoginUserInfo, and the text chosen depends on whether the
        // current corp enables extern jobs.
        AccountCacheHelper user = MK.service(IAccount.class).getLoginUserInfo(null, isRefresh);
        if (user != null) {
            return user.getJobText(IEnterpriseMgr.get().isCurrentCorpEnableExternJob());
        }
        return "";
    }

    public String getCorpAddress(boolean isRefresh) {
        AccountCacheHelper user = MK.service(IAccount.class).getLoginUserInfo(null, isRefresh);
        if (user != null) {
            return user.getUserCorpAddress();
        }
        return "";
    }

    /**
     * Loading in the constructor means the getters reflect stored settings immediately, as long as
     * a profile exists at construction time.
     */
    public VisitingCardSettings() {
        updateData();
    }

    /**
     * Without a profile every field keeps its old value, which is false on first construction;
     * unlike loadSettings this also recomputes nickMode from the account.
     */
    public void updateData() {
    	if (MK.service(IAccount.class).isProfileExist()) {
            ProfileSettings settings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
            mailVisible = settings.getBool("KEY_BOOL_VISITTINGCARD_MAIL");
            generalNumberAllowed = SettingEngine.isAllowGeneralNumber();
            mobileVisible = settings.getBool("KEY_BOOL_VISITTINGCARD_MOBILE");
            postVisible = settings.getBool("KEY_BOOL_VISITTINGCARD_POST");
            addressVisible = settings.getBool("KEY_BOOL_VISITTINGCARD_ADDRESS");
            nickMode = hasNickAttr();
        }
    }

    /**
     * isGeneralNumberEntryShown returns false whenever isRefresh is true, so this method is also
     * false for every refresh call regardless of the other conditions.
     */
    public boolean isPstnMobileEditable(boolean isRefresh) {
        return IPstn.get().isPstnEnabled() && isGeneralNumberEntryShown(isRefresh) && !IEnterpriseMgr.get().isExternalFieldClosed(6) && hasMobile();
    }

    @Override
	public boolean isMobileVisible(boolean isRefresh) {
        return mobileVisible;
    }

    @Override
	public boolean isPostVisible(boolean isRefresh) {
        return postVisible;
    }

    @Override
	public boolean isMailVisible(boolean isRefresh) {
        return mailVisible;
    }
    
    @Override
    public boolean isAddressVisible() {
		return addressVisible && hasCorpAddress();
	}

    @Override
	public boolean isMobileEditable(boolean isRefresh) {
        return isMobileVisible(isRefresh) && hasMobile() && !IEnterpriseMgr.get().isExternalFieldClosed(1);
    }

    @Override
	public boolean isPostEditable(boolean isRefresh) {
        return isPostVisible(isRefresh) && hasCorpName() && !IEnterpriseMgr.get().isExternalFieldClosed(3);
    }

    @Override
    public boolean isJobEditable(boolean isRefresh) {
        return isPostVisible(isRefresh) && hasJobTitle() && !IEnterpriseMgr.get().isExternalFieldClosed(3);
    }

    @Override
    public boolean isAddressEditable() {
        return isAddressVisible() && !IEnterpriseMgr.get().isExternalFieldClosed(4);
    }

    @Override
    public boolean isExternJobEditable(boolean isRefresh) {
        return isPostVisible(isRefresh) && hasExternJob();
    }

    @Override
	public boolean isMailEditable(boolean isRefresh) {
        return isMailVisible(isRefresh) && hasMail() && !IEnterpriseMgr.get().isExternalFieldClosed(2);
    }

    @Override
	public boolean isGeneralNumberAllowed() {
        return generalNumberAllowed;
    }

    @Override
    public boolean isGeneralNumberEntryShown(boolean isRefresh) {
        return !isRefresh && isGeneralNumberAllowed() && hasGeneralNumber();
    }

    /**
     * The LinkedHashMap keys attributes by field id as a string, so a repeated id replaces the
     * earlier value but keeps the first position; for ids 3, 5, 3 the result is [second 3, 5].
     * Results are copied into the list only at the end, so a Throwable thrown earlier yields an
     * empty list.
     */
    public static List<Common.AttrInfo> getCustomAttrs(AccountCacheHelper updateAccount) {
        List<Common.AttrInfo> keyValues = new ArrayList<Common.AttrInfo>();
        try {
        	Map<String, Common.AttrInfo> attrConcurrentHashMap = new LinkedHashMap<String, Common.AttrInfo>();
            if (updateAccount != null) {
                Common.CustomAttrInfo customAttrInfo = updateAccount.customInfo;
                if (customAttrInfo != null) {
                    Common.AttrInfo[] attrs = customAttrInfo.attrs;
                    if (ResourceUtils.sizeOf(attrs) > 0) {
                        for (Common.AttrInfo attr : attrs) {
                            attrConcurrentHashMap.put(StringUtils.asString(attr.fieldId), attr);
                        }
                    }
                }
            }
            Set<String> keySet = attrConcurrentHashMap.keySet();
            for (String key : keySet) {
                keyValues.add(attrConcurrentHashMap.get(key));
            }
        } catch (Throwable e) {
        }

        return keyValues;
    }

    /**
     * Corp extern attributes define both the allowed field ids and their default entries; the
     * user's own attributes then replace only ids in that set. For corp ids {1, 2} and user ids
     * {2, 7} the result is [corp 1, user 2], and 7 is dropped; order follows the corp list.
     */
    public static List<Common.AttrInfo> collectUserAttrs(AccountCacheHelper updateAccount) {
    	List<Common.AttrInfo> keyValues = new ArrayList<Common.AttrInfo>();
        try {
        	Map<String, Common.AttrInfo> attrConcurrentHashMap = new LinkedHashMap<String, Common.AttrInfo>();
        	Set<String> corpExternFieldIDs = new HashSet<String>();

            Corpinfo.CorpConfig config = IEnterpriseMgr.get().getCurrentCorpInfo();
            if (config != null && null != config.corpExternAttrList) {
            	Corpinfo.CorpAttrInfoList corpExternAttrList = config.corpExternAttrList;
            	if (null != corpExternAttrList.corpExternAttr) {
            		if (corpExternAttrList.corpExternAttr.length > 0) {
            			for (final Common.AttrInfo attr : corpExternAttrList.corpExternAttr) {
                			corpExternFieldIDs.add(StringUtils.asString(attr.fieldId));
                			attrConcurrentHashMap.put(StringUtils.asString(attr.fieldId), attr);
                		}
            		}
            	}
            }
            
            if (updateAccount != null) {
                // mUser is dereferenced without a null check; a resulting exception is caught
                // below and, since the list is filled only after this point, an empty list is
                // returned.
                Common.SelfAttrInfo selfAttrInfo = updateAccount.mUser.getSelfAttrInfo();
                if (null != selfAttrInfo) {
                	if (ResourceUtils.sizeOf(selfAttrInfo.attrs) > 0) {
                		for (final Common.AttrInfo attr : selfAttrInfo.attrs) {
                			//只添加外部联系人字段和外部联系人字段交集部分的数据
                			String fieldIDString = StringUtils.asString(attr.fieldId);
                    		if (corpExternFieldIDs.contains(fieldIDString)) {
                    			attrConcurrentHashMap.put(fieldIDString, attr);
                    		}
                		}
                	}
                }
            }
            
            Set<String> keySet = attrConcurrentHashMap.keySet();
            for (final String key : keySet) {
                keyValues.add(attrConcurrentHashMap.get(key));
            }
        } catch (Throwable e) {
        }

        return keyValues;
    }

    public boolean isNickMode() {
        // Returns the pending choice, which trySetNickMode may have changed locally before it is
        // sent by modifyShowName or saveSettings.
        return nickMode;
    }

    public void refreshNickMode() {
        // Recomputes from the account, discarding any local choice not yet sent.
        nickMode = hasNickAttr();
    }

    /*
     * 尝试设置是否昵称显示
     */
    public void trySetNickMode(Activity activity, boolean inNickMode, int requestCode) {
        // Offline requests only show a toast. Turning nick mode on without an englishName opens
        // the editor with type 9 for a result and leaves nickMode unchanged; turning it off, or a
        // null activity, sets the flag directly.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast(R.string.must_has_internet, 0);
            return;
        } else {
            if (activity != null && inNickMode && !hasUserName()) {
                Intent intent = new Intent(activity, UserInfoEditActivity.class);
                intent.putExtra("extra_key_edit_type", 9);
                activity.startActivityForResult(intent, requestCode);
                return;
            }
        }

        // Only the local flag changes here; the server sees it after modifyShowName or
        // saveSettings.
        nickMode = inNickMode;
    }
    
    /**
     * Sends the current nickMode as field value 2 or 1; the result callback refreshes user info,
     * counts a nickname or real-name report only when error is 0, and then passes the error code
     * to the optional caller callback.
     */
    public void modifyShowName(final CommonResultCallBack commonResultCallBack) {
        DepartmentService departmentService = Application.getInstance().GetProfileManager().GetCurrentProfile()
                .getServiceManager().GetDepartmentService();
        int externalShowName = nickMode? 2 : 1;
        departmentService.ModifyUserExternalShowNameField(externalShowName, new IModifyUserInfoCallback() {
            @Override
            public void onResult(int error) {
                Logger2.log("PrivacySettingHelper", new Object[]{"changeSelectName ", error});
                MK.service(IAccount.class).getLoginUserInfo(null, true);
                if (error == 0) {
                    if (nickMode) {
                        SS.countReport(SS.EmCountReportItem.PERSONALINFO_NAME_NICKNAME, 1);
                    } else {
                        SS.countReport(SS.EmCountReportItem.PERSONALINFO_NAME_REALNAME, 1);
                    }
                }
                if (commonResultCallBack != null) {
                    commonResultCallBack.onResult(error);
                }
            }
        });

    }

    @Override
	public void trySetMobileVisible(Context context, boolean isRefresh, boolean isChecked) {
        // isRefresh is unused. Enabling mobile when the user has none opens the phone-number
        // confirm screen and leaves the flag unchanged; disabling is always applied once online.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast(R.string.must_has_internet, 0);
            return;
        } else {
            if (context != null && isChecked && !hasMobile()) {
                context.startActivity(PhoneNumberModifyConfirmActivity.createIntent(context));
                return;
            }
        }
        mobileVisible = isChecked;
    }

    @Override
	public void trySetPostVisible(Context context, boolean isRefresh, boolean isChecked) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast(R.string.must_has_internet, 0);
            return;
        } else {
            // Enabling post without a corp name shows an informational alert whose OK handler does
            // nothing, and the flag is left unchanged.
            if (context != null && isChecked && !hasCorpName()) {
                DialogHelper.showAlert(context,
                        ResourceUtils.getString(R.string.setting_trick_set_attr_title),
                        ResourceUtils.getString(R.string.setting_trick_set_job_label),
                        ResourceUtils.getString(R.string.ok),
                		null,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface d, int arg1) {
                            }
                        });
                return;
            }
        }

        postVisible = isChecked;
    }

    @Override
	public void trySetMailVisible(Context context, boolean isRefresh, boolean isChecked) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast(R.string.must_has_internet, 0);
            return;
        } else {
            if (context != null && isChecked && !hasMail()) {
                // context must be an Activity here because it is cast. When profile changes are
                // interrupted an alert is shown; otherwise the editor opens with type 1 and no
                // result expected, and in both cases the flag stays unchanged.
                if (IEnterpriseMgr.get().shouldInterruptProfileModify((Activity) context, false)) {
                    DialogHelper.showAlert(context,
                            ResourceUtils.getString(R.string.setting_trick_set_attr_title),
                            ResourceUtils.getString(R.string.setting_trick_set_mail), ResourceUtils.getString(R.string.ok), null,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface d, int arg1) {
                                }
                            });
                } else {
                    openUserInfoEdit((Activity) context, 1, MK.service(IAccount.class).getLoginUserInfo(null));
                }
                return;
            }
        }

        mailVisible = isChecked;
    }

    /**
     * Returns true when the request was handled here (offline toast, alert, or flag applied) and
     * false only when the address is missing but item 15 is editable, leaving the caller to send
     * the user to edit it.
     */
    public boolean trySetAddressVisible(final Context context, boolean isRefresh, boolean isChecked) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast(R.string.must_has_internet, 0);
            return true;
        } else {
            if (context != null && isChecked && !hasCorpAddress()) {
                if (!SettingEngine.getInstance().isItemEditable(15)) {
                    DialogHelper.showAlert(context,
                            ResourceUtils.getString(R.string.setting_trick_set_attr_title),
                            ResourceUtils.getString(R.string.setting_trick_set_corp_address),
                            ResourceUtils.getString(R.string.ok),
                    		null,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface d, int arg1) {
                                }
                            });
                    return true;
                }
                return false;
            }
        }

        addressVisible = isChecked;
        return true;
    }

    @Override
    public void trySetGeneralNumberAllowed(Context context, boolean isChecked) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast(R.string.must_has_internet, 0);
            return;
        }
        // 没有统一号码时不能开启
        if (context != null && isChecked && !hasGeneralNumber()) {
            ToastUtil.showMessage(R.string.visitting_card_disable_callback_toast);
            return;
        }

        generalNumberAllowed = isChecked;
    }

    @Override
    public void loadSettings(boolean isRefresh) {
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        mailVisible = profileSettings.getBool("KEY_BOOL_VISITTINGCARD_MAIL");
        generalNumberAllowed = SettingEngine.isAllowGeneralNumber();
        mobileVisible = profileSettings.getBool("KEY_BOOL_VISITTINGCARD_MOBILE");
        postVisible = profileSettings.getBool("KEY_BOOL_VISITTINGCARD_POST");
        addressVisible = profileSettings.getBool("KEY_BOOL_VISITTINGCARD_ADDRESS");
    }

    @Override
    public void saveSettings(boolean isRefresh) {
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        profileSettings.setBool("KEY_BOOL_VISITTINGCARD_MOBILE", mobileVisible);
        profileSettings.setBool("KEY_BOOL_VISITTINGCARD_MAIL", mailVisible);
        profileSettings.setBool("KEY_BOOL_VISITTINGCARD_POST", postVisible);
        SettingEngine.setVisitingCardOfficePhone(generalNumberAllowed);
        profileSettings.setBool("KEY_BOOL_VISITTINGCARD_ADDRESS", addressVisible);
        modifyExternalShowName(nickMode);
        // 上传到后台
        profileSettings.UploadToServer();
    }

    /**
     * 是否可以设置存在
     */
    public boolean isNickAvailable() {
        // Nick display is offered only when an englishName exists, nick mode is selected and corp
        // external field 5 is not closed.
        return hasUserName() && isNickMode() && !IEnterpriseMgr.get().isExternalFieldClosed(5);
    }

    /**
     * Sets the flag directly, skipping the network and corp-address checks done by
     * trySetAddressVisible.
     */
    public void setAddressVisible(boolean addressVisible) {
        this.addressVisible = addressVisible;
    }

    /**
     * The toggle fields are cached state: loaded by updateData or loadSettings, changed by the
     * trySet methods, and persisted only by saveSettings.
     */
    private boolean mobileVisible;

    private boolean postVisible;

    private boolean mailVisible;

    private boolean addressVisible;

    /**
     * nickMode is never read from profile settings; it comes from the account's nick attribute or
     * a local choice.
     */
    private boolean nickMode;

    /**
     * Persisted through SettingEngine.setVisitingCardOfficePhone and read back with
     * SettingEngine.isAllowGeneralNumber.
     */
    private boolean generalNumberAllowed;
}
