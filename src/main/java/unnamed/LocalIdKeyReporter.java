/*
 * Turns numeric ID, key and value reports and text events into one comma-separated line and sends
 * it as a single key-value statistics report. The statistics sink is chosen once at construction,
 * depending on whether the app runs in primary mode. Every path swallows its exceptions, so
 * reporting never throws back to callers.
 */
package unnamed;

import com.tencent.mars.smc.IDKey;
import com.tencent.wework.api.account.StatisticsReport;

import java.util.ArrayList;
import java.util.Iterator;

public class LocalIdKeyReporter implements IdKeyReporter {

    /**
     * Set only in the constructor and shared by every report call.
     */
    private final StatisticsReport statisticsReport;

    public LocalIdKeyReporter() {
        final StatisticsReport reporter;
        if (ResourceUtils.isPrimaryMode()) {
            reporter = new PrimaryStatisticsReport();
        } else {
            reporter = new SecondaryStatisticsReport();
        }
        this.statisticsReport = reporter;
    }

    /**
     * Joins the ID, key, value and escaped text with commas in that order, so reportIdKeys(12, 3,
     * 1, "a,b") sends a line such as 12,3,1,a|b.
     */
    private void reportIdKeys(final long n, final long n2, final long n3, final String s) {
        String str = null;
        try {
            final TextJoiner commaJoiner = TextJoiner.on(",");
            final Object[] array = new Object[2];
            array[0] = n3;
            array[1] = escapeComma(s);
            // If joining throws, str stays null and the report is silently dropped.
            str = commaJoiner.join(n, n2, array);
        } catch (Exception ex) {}
        if (str != null) {
            try {
                this.statisticsReport.reportKv(80000344, "WeAppLogReport_Android", str);
            } catch (Throwable t) {}
        }
    }

    /**
     * Swaps commas for '|' so the text cannot split into extra fields; null or empty input comes
     * back unchanged.
     */
    private static String escapeComma(final String s) {
        String replace;
        if (StringUtil2.isNullOrEmpty(s)) {
            replace = s;
        } else {
            replace = s.replace(',', '|');
        }
        return replace;
    }

    @Override
    public void LocalIDKeyGroupReport(final ArrayList<IDKey> list, final boolean b) {
        try {
            final Iterator<IDKey> iterator = list.iterator();
            while (iterator.hasNext()) {
                final IDKey idKey = iterator.next();
                if (idKey == null) {
                    continue;
                }
                try {
                    this.reportIdKeys(idKey.GetID(), idKey.GetKey(), idKey.GetValue(), "");
                }
                catch (Exception ex) {}
            }
        } catch (Throwable t) {}
    }

    @Override
    public void LocalIDKeyReport(final long n, final long n2, final long n3, final boolean b) {
        this.reportIdKeys(n, n2, n3, "");
    }

    @Override
    public void LocalReportPb(final long n, final byte[] array, final boolean b, final boolean b2) {
    }

    @Override
    public void reportEvent(final long n, final String s, final boolean b, final boolean b2) {
        // Events use the fixed ID 3000, the event number as key, a value of 1, and the event text
        // as the last field.
        this.reportIdKeys(3000L, n, 1L, s);
    }
}
