package unnamed;

import com.tencent.wework.api.account.StatisticsReport;
import com.tencent.wework.statistics.SS;

/**
 * Statistics records of the app's main process: straight to the statistics reporter.
 */
public class PrimaryStatisticsReport implements StatisticsReport {
    @Override
    public void reportKv(int id, String key, String value) {
        SS.addCommonRecordByVid(id, key, value);
    }
}
