package unnamed;

import android.app.Application;

import com.tencent.wework.api.account.StatisticsReport;
import com.tencent.wework.statistics.SS;

/**
 * Statistics records of a secondary process: tagged with the process name, then sent to the
 * statistics reporter.
 */
public class SecondaryStatisticsReport implements StatisticsReport {
    @Override
    public void reportKv(int id, String key, String value) {
        SS.addCommonRecordByVid(id, key + "@" + Application.getProcessName(), value);
    }
}
