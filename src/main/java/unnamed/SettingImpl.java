package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.logic.ProfileSettings;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.setting.api.ISetting;

/**
 * The settings service as the first commit's SettingEngine and its neighbours carry it out;
 * registered at start by ServiceRegistry.
 */
public class SettingImpl implements ISetting {

    @Override
    public boolean ShouldDisplayRedPoint(String itemId) {
        return SettingEngine.ShouldDisplayRedPoint(itemId);
    }

    @Override
    public void UpdateHolidayClickInfo() {
        WorkStatusUtils.UpdateHolidayClickInfo();
    }

    @Override
    public boolean calendarEnabled() {
        return SettingEngine.calendarEnabled();
    }

    @Override
    public boolean checkUrl(Context context, String url, DialogInterface.OnClickListener listener) {
        return LiveVerifyManager.checkUrl(context, url, listener);
    }

    @Override
    public String getGDTAccessToken() {
        return SettingEngine.getGDTAccessToken();
    }

    @Override
    public String getMarkDownStyle(String oaType) {
        return SettingEngine.getMarkDownStyle(oaType);
    }

    @Override
    public boolean getOnlyImportantContactNotify() {
        return SettingEngine.getOnlyImportantContactNotify();
    }

    @Override
    public ProfileSettings getProfileSetting() {
        return SettingEngine.getProfileSetting();
    }

    @Override
    public WwAllconfig.systemconfig getSystemConfig() {
        return SettingEngine.getSystemConfig();
    }

    @Override
    public boolean getRcvNewNotice() {
        return SettingEngine.getInstance().getRcvNewNotice();
    }

    @Override
    public int getSettingTimeZone() {
        return SettingEngine.getSettingTimeZone();
    }

    @Override
    public void setSettingTimeZone(int timezone) {
        SettingEngine.setSettingTimeZone(timezone);
    }

    @Override
    public int getTencentGroupHeadMode() {
        return SettingEngine.getInstance().getTencentGroupHeadMode();
    }

    @Override
    public int getWorkbenchAppIconResFromBusinessId(int businessId) {
        return OpenApiEngine.getWorkbenchAppIconResFromBusinessId(businessId);
    }

    @Override
    public boolean isAllowGeneralNumber() {
        return SettingEngine.isAllowGeneralNumber();
    }

    @Override
    public boolean isAllowStarContactPush() {
        return SettingEngine.isAllowStarContactPush();
    }

    @Override
    public boolean isAppOpen(int businessId) {
        return AppTransformer.isAppOpen(businessId);
    }

    @Override
    public boolean isDocumentEnable() {
        return SettingEngine.isDocumentEnable();
    }

    @Override
    public boolean isEngNameMode() {
        return SettingEngine.getInstance().isEngNameMode();
    }

    @Override
    public void updateEngNameMode() {
        SettingEngine.getInstance().updateEngNameMode();
    }

    @Override
    public boolean isFourMainTab() {
        return SettingEngine.getInstance().isFourMainTab();
    }

    @Override
    public boolean isInRestMode() {
        return SettingEngine.isInRestMode();
    }

    @Override
    public boolean isItemEditable(int id) {
        return SettingEngine.getInstance().isItemEditable(id);
    }

    @Override
    public boolean isMergedShieldConversation() {
        return SettingEngine.getInstance().isMergedShieldConversation();
    }

    @Override
    public boolean isOpenBlockMonitor() {
        return SettingEngine.isOpenBlockMonitor();
    }

    @Override
    public boolean isOpenWxVoipMode() {
        return SettingEngine.isOpenWxVoipMode();
    }

    @Override
    public boolean isShortcutDockSupport() {
        return SettingEngine.isShortcutDockSupport();
    }

    @Override
    public boolean isShortcutDockCustomerServiceSupport() {
        return SettingEngine.isShortcutDockCustomerServiceSupport();
    }

    @Override
    public boolean isShowItemRed(String itemId) {
        return SettingEngine.getInstance().isShowItemRed(itemId);
    }

    @Override
    public void setItemRedClicked(String itemId) {
        SettingEngine.getInstance().setItemRedClicked(itemId);
    }

    @Override
    public void reportRedPointEvent(boolean isExpo, String itemId) {
        SettingEngine.getInstance().reportRedPointEvent(isExpo, itemId);
    }

    @Override
    public boolean isSupportBbs() {
        return BbsEngine.isSupportBbs();
    }

    @Override
    public boolean isSupportConversationForceReceipt() {
        return SettingEngine.isSupportConversationForceReceipt();
    }

    @Override
    public boolean isVoicePlayReceiverMode() {
        return SettingEngine.getInstance().isVoicePlayReceiverMode();
    }

    @Override
    public boolean isWechatAddFriendApplicationEnabled() {
        return GrandSettingManager.isWechatAddFriendApplicationEnabled();
    }

    @Override
    public void notifyMainTabChange() {
        SettingEngine.notifyMainTabChange();
    }

    @Override
    public void setAppLanguage() {
        SettingEngine.setAppLanguage();
    }

    @Override
    public void set_s_wxh_mode(int mode) {
        SettingEngine.s_wxh_mode = mode;
    }

    @Override
    public void set_s_gdh_mode(int mode) {
        SettingEngine.seeGroupDefaultHead = mode;
    }

    @Override
    public void showUpdateDialog(Context context, boolean isUserChecked, boolean isManual) {
        UpdateHelper.showUpdateDialog(context, isUserChecked, isManual);
    }

    @Override
    public String getConfigOption(String key) {
        return Profile.getInstance().GetSystemInfoStringValueByKey(key);
    }

    @Override
    public String getCorpConfigOption(String key) {
        org.json.JSONObject config = Profile.getInstance().corp().optJSONObject("config");
        return config == null ? "" : config.optString(key, "");
    }

    @Override
    public String get_TAB_CONFIG_CHANGE_EVENT() {
        return TAB_CONFIG_CHANGE_EVENT;
    }

    @Override
    public String get_LEFT_AVAILABLE_STORE_EVENT() {
        return LEFT_AVAILABLE_STORE_EVENT;
    }
}
