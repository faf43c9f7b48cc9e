package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceVersionManagerTest {

    @Test
    public void unknownDeviceHasNoBluetoothVersion() {
        assertEquals(-1, DeviceVersionManager.getInstance().getBluetoothVersion(42L));
    }
}
