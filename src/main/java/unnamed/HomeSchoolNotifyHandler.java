/*
 * Handles the home-school notification workbench entry with id 10078 on top of
 * AbstractWorkAppHandler. A click is routed by role: current-enterprise admins reach the
 * notification main screen, and other users who may send school messages reach the send guide.
 * Everyone else sees a no-authority screen. Direct opens are declined. Both icon variants are the
 * same resource, so the workbench style never changes the icon.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.HomeSchoolService;
import com.tencent.wework.homeschool.api.IHomeSchool;
import com.tencent.wework.statistics.SS;

public class HomeSchoolNotifyHandler extends AbstractWorkAppHandler {
    @Override
    public boolean onClick(Activity activity, AppItem2 appItem2, int i) {
        // The SS.count call comes before routing, so it is made for every click whatever screen
        // follows.
        SS.count(SS.EmCountReportItem.EDU_NOTICE_CLICK_TAB, 1);
        // Admin status is checked before send permission, so an admin never reaches the send guide
        // or the no-authority screen.
        if (IEnterpriseMgr.get().isCurrentEnterpriseAdmin()) {
            ResourceUtils.startActivity(IHomeSchool.get().obtainIntent_HomeSchoolNotificationMainActivity(activity));
        } else if (HomeSchoolService.getService().CanSendSchoolMsg()) {
            ResourceUtils.startActivity(IHomeSchool.get().obtainIntent_HomeSchoolNotificationSendGuideActivity(activity));
        } else {
            IHomeSchool.get().startHomeSchoolNotificationSendNoAuthorityActivity(activity);
        }
        return true;
    }

    @Override
    protected int getLightIconRes() {
        // Matches getDarkIconRes and getDefaultIconRes, which leaves the inherited style switch
        // with nothing to choose between.
        return 2131234492;
    }

    @Override
    protected int getDarkIconRes() {
        return 2131234492;
    }

    @Override
    public long getAppId() {
        return 10078;
    }

    @Override
    public int getDefaultIconRes() {
        return 2131234492;
    }

    @Override
    public String getDefaultName() {
        return ResourceUtils.getString(2131828664);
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
        // Subtitle and description are empty, while the name comes from a resource string.
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public boolean openDirect(Activity activity, int i) {
        return false;
    }
}
