package unnamed;

public class BluetoothHelper {
}
