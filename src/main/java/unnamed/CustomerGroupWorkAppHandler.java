/*
 * Handles the customer group workbench entry with id 10088. Its display name is mutable state: it
 * starts as a resource string, and each transform call replaces it with the trimmed server name or
 * that same fallback. getDefaultName, getSubtitle and getDescription all read this field, so what
 * they return depends on whether transform has already run. A click and a direct open follow the
 * same routing: a configured web page when the customer service requires it, otherwise the group
 * management welcome or main screen. Menu and detail opens are declined.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.statistics.SS;

public class CustomerGroupWorkAppHandler implements CorpAppHandler {
    /**
     * Seeded from the resource string so the name getters have a value before any transform call.
     * transform later overwrites it.
     */
    private String mAppName = ResourceUtils.getString(2131827716);

    @Override
    public long getAppId() {
        return 10088;
    }

    @Override
    public boolean openDetail(Activity activity, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail, int i) {
        return false;
    }

    @Override
    public boolean openFromMenu(Activity activity, int i) {
        return false;
    }

    @Override
    public int getDefaultIconRes() {
        return 2131234476;
    }

    @Override
    public String getDefaultName() {
        return this.mAppName;
    }

    @Override
    public int getTagIconRes() {
        return 0;
    }

    @Override
    public boolean isRecommended() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return this.mAppName;
    }

    @Override
    public String getDescription() {
        return this.mAppName;
    }

    @Override
    public boolean showsRedDot() {
        return true;
    }

    @Override
    public boolean isShownInList() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public int getIconRes() {
        return 2131234476;
    }

    /**
     * The checks run in a fixed order. The web-page requirement wins over everything, then
     * permission to start the customer service, then whether the welcome button has been pressed.
     */
    @Override
    public boolean openDirect(Activity activity, int i) {
        if (ICustomerService.get().isGroupManagementNeedShowTencentApplyH5()) {
            // The page address is read from system settings on every open, so a changed setting
            // takes effect without rebuilding the handler.
            JsWebLauncher.launch(activity, "", SettingEngine.getSystemConfigValue("tencent_apply_for_customer_room_h5"));
        } else if (AppListManager.canStartCustomerService()) {
            // When the customer service may start, a user who has not yet pressed the welcome
            // screen's button sees that screen again. Once the button has been pressed, the main
            // screen opens directly.
            if (!ICustomerService.get().isButtonClicked_GroupManagementWelcomeActivity()) {
                ResourceUtils.startActivity(activity, ICustomerService.get().obtainIntent_GroupManagementWelcomeActivity(activity));
            } else {
                ResourceUtils.startActivity(activity, ICustomerService.get().obtainIntent_GroupManagementMainActivity(activity));
            }
        } else {
            // Without permission to start the customer service, the welcome screen is shown
            // whatever the button state.
            ResourceUtils.startActivity(activity, ICustomerService.get().obtainIntent_GroupManagementWelcomeActivity(activity));
        }
        return true;
    }

    @Override
    public boolean onClick(Activity activity, AppItem2 appItem2, int i) {
        // The SS.f call comes before the same routing that openDirect uses, so it runs whichever
        // screen opens.
        SS.f(79503205, "customer_group_app", 1);
        if (ICustomerService.get().isGroupManagementNeedShowTencentApplyH5()) {
            JsWebLauncher.launch(activity, "", SettingEngine.getSystemConfigValue("tencent_apply_for_customer_room_h5"));
        } else if (AppListManager.canStartCustomerService()) {
            if (!ICustomerService.get().isButtonClicked_GroupManagementWelcomeActivity()) {
                ResourceUtils.startActivity(activity, ICustomerService.get().obtainIntent_GroupManagementWelcomeActivity(activity));
            } else {
                ResourceUtils.startActivity(activity, ICustomerService.get().obtainIntent_GroupManagementMainActivity(activity));
            }
        } else {
            ResourceUtils.startActivity(activity, ICustomerService.get().obtainIntent_GroupManagementWelcomeActivity(activity));
        }
        return true;
    }

    @Override
    public AppItem2 transform(WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        String name = StringUtil.trim(wSNewCorpAppDetail.name);
        boolean appOpen = wSNewCorpAppDetail.appOpen;
        if (android.text.TextUtils.isEmpty(name)) {
            name = ResourceUtils.getString(2131827716);
        }
        // Storing the resolved name makes later name, subtitle and description calls return it.
        // For example, a server name of " Groups " becomes "Groups" in all three.
        this.mAppName = name;
        return new AppItem2(10088, getIconRes(), this.mAppName, appOpen);
    }

    @Override
    public boolean matchesDetail(ConversationItem conversationItem, WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        // Matches only when both the conversation's remote id and the detail's id equal 10088.
        if (conversationItem.getRemoteId() != getAppId() || wSNewCorpAppDetail.id != getAppId()) {
            return false;
        }
        return true;
    }
}
