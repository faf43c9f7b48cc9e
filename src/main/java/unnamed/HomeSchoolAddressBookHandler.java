/*
 * Handles the home-school address book workbench entry with id 10087. It builds on
 * AbstractWorkAppHandler for the list flags, menu routing and style-based icon choice. Both
 * onClick and openDirect ask the home-school service to sync, calling PreSyncOnce and then Sync
 * with a null argument, before launching the address book screen. onClick also makes SS.e calls
 * that tell current-enterprise admins apart from other users.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.NewHomeSchoolService;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.homeschool.api.IHomeSchool;
import com.tencent.wework.statistics.SS;

public class HomeSchoolAddressBookHandler extends AbstractWorkAppHandler {
    @Override
    public boolean onClick(Activity activity, AppItem2 appItem2, int i) {
        // The first SS.e call happens on every click. Exactly one of the two role-specific calls
        // follows, chosen by the admin check.
        SS.e(79505657, "click_school_address_book", 1);
        if (IEnterpriseMgr.get().isCurrentEnterpriseAdmin()) {
            SS.e(79505657, "admin_click_address_book", 1);
        } else {
            SS.e(79505657, "teacher_click_address_book", 1);
        }
        // The sync is requested before the screen starts, in the same order openDirect uses.
        NewHomeSchoolService.getService().PreSyncOnce();
        NewHomeSchoolService.getService().Sync(null);
        IHomeSchool.get().startHomeSchoolAddressBookMainActivity(activity);
        return true;
    }

    @Override
    protected int getLightIconRes() {
        return 2131234490;
    }

    /**
     * The dark variant is also the default icon, so the default matches the squared workbench
     * style.
     */
    @Override
    protected int getDarkIconRes() {
        return 2131234491;
    }

    @Override
    public long getAppId() {
        return 10087;
    }

    @Override
    public int getDefaultIconRes() {
        return 2131234491;
    }

    @Override
    public String getDefaultName() {
        return ResourceUtils.getString(2131828181);
    }

    @Override
    public int getTagIconRes() {
        return 0;
    }

    @Override
    public boolean isRecommended() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return ResourceUtils.getString(2131828181);
    }

    @Override
    public String getDescription() {
        return ResourceUtils.getString(2131828181);
    }

    @Override
    public boolean openDirect(Activity activity, int i) {
        NewHomeSchoolService.getService().PreSyncOnce();
        NewHomeSchoolService.getService().Sync(null);
        IHomeSchool.get().startHomeSchoolAddressBookMainActivity(activity);
        return true;
    }

    @Override
    public AppItem2 transform(WwOpenapi.WSNewCorpAppDetail wSNewCorpAppDetail) {
        if (wSNewCorpAppDetail == null) {
            return null;
        }
        String name = StringUtil.trim(wSNewCorpAppDetail.name);
        // Uses the same empty-name fallback as the base transform but writes the literal 10087 in
        // place of getAppId(). The two values are equal.
        return new AppItem2(10087, getIconRes(), android.text.TextUtils.isEmpty(name) ? getDefaultName() : name, wSNewCorpAppDetail.appOpen);
    }
}
