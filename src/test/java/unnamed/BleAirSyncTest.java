package unnamed;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleAirSyncTest {

    @Test
    public void aScanStartsOnlyWithBluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        final List<Integer> codes = new ArrayList<>();
        BleAirSync.ScanCallback callback = (result, devices) -> codes.add(result);

        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BleAirSync.getInstance().requestScan(callback);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleAirSync.getInstance().requestScan(callback);
        BleAirSync.getInstance().stopScan();

        // -1: Bluetooth is off; 1: the scan started.
        assertEquals(java.util.Arrays.asList(-1, 1), codes);
    }

    @Test
    public void aDeviceIdPastTheSignedRangeKeepsItsBits() {
        assertEquals(-1L, BleAirSync.parseUnsignedLong("18446744073709551615"));
        assertEquals(0L, BleAirSync.parseUnsignedLong("not a number"));
    }
}
