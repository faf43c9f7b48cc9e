package unnamed;

/** A device's MAC address ("AA:BB:CC:DD:EE:FF") as a number. */
public final class MacAddressUtil {

    private MacAddressUtil() {
    }

    /** The address's six bytes as a number; 0 for null or an address that is not one. */
    public static long toLong(String mac) {
        if (mac == null) {
            return 0L;
        }
        String hex = mac.replace(":", "").replace("-", "");
        if (hex.length() != 12) {
            return 0L;
        }
        try {
            return Long.parseLong(hex, 16);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
