package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.xweb.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XWebReporterTest {
    private final List<String> sent = new ArrayList<>();

    private final WebStatReporter recorder = new WebStatReporter() {
        @Override
        public void idkeyStat(long id, long key, long value) {
            sent.add(id + "/" + key + "/" + value);
        }

        @Override
        public void idkeyForPair(int id1, int id2, int key1, int key2, int count, int value) {
            sent.add(id1 + "/" + key1 + "+" + key2 + "/" + value);
        }

        @Override
        public void kvStat(int key, String value) {
            sent.add(key + ":" + value);
        }

        @Override
        public void kvStat(int key, Object... values) {
            sent.add(key + ":" + values.length);
        }
    };

    @After
    public void tearDown() {
        XWebReporter.setReporter(null);
    }

    @Test
    public void dailyReportIsSentOncePerDay() {
        XWebReporter.setReporter(recorder);

        XWebReporter.reportDailyOnce(903, 45);
        XWebReporter.reportDailyOnce(903, 45);
        XWebReporter.reportDailyOnce(903, 46);

        assertEquals(List.of("903/45/1", "903/46/1"), sent);
    }

    @Test
    public void kernelVersionIsNotReportedWithoutInstalledKernel() {
        XWebReporter.setReporter(recorder);

        XWebReporter.reportApkVersion(WebView.WebViewKind.WV_KIND_CW);
        XWebReporter.reportApkVersion(WebView.WebViewKind.WV_KIND_SYS);
        XWebReporter.reportApkVersion(WebView.WebViewKind.WV_KIND_SYS);

        assertEquals(List.of("577/97/1"), sent);
    }
}
