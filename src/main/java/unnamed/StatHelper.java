package unnamed;

import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.statistics.SS;

/**
 * Keeps the reporter's identity in step with the account: after a sign-in, a sign-out or a change
 * of enterprise, reports are sent as the current user of the current enterprise.
 */
public class StatHelper {

    public static void refresh() {
        SS.setReportInfo(AppConfig.statsContext, Application.getAppVersion(), ProfileHelper.getVid(),
                ProfileHelper.getGid(), ProfileHelper.getCorpId(), AccountInfo.getReportExtra());
    }
}
