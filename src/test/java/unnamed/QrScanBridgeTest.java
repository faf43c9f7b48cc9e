package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrScanBridgeTest {

    @Test
    public void providerInstallsTheJumperOnFirstAsk() {
        final QrScanBridge.WxCodeScanJumper jumper = (activity, wxNumber, wxUin, todo, back, requestCode) -> true;
        final int[] prepared = {0};
        QrScanBridge.setWxCodeScanJumper(null);
        QrScanBridge.setSessionProvider(new QrScanBridge.ScanSessionProvider() {
            @Override public void bindScanSession(QrScanBridge.ScanSession session) { }
            @Override public void prepareJumper() {
                prepared[0]++;
                QrScanBridge.setWxCodeScanJumper(jumper);
            }
        });
        assertSame(jumper, QrScanBridge.getWxCodeScanJumper());
        assertSame(jumper, QrScanBridge.getWxCodeScanJumper());
        org.junit.Assert.assertEquals(1, prepared[0]);
        QrScanBridge.setSessionProvider(null);
        QrScanBridge.setWxCodeScanJumper(null);
        assertNull(QrScanBridge.getWxCodeScanJumper());
    }
}
