package unnamed;

/**
 * A lookup of the details of a hardware device: by the scanned URL sent with it, which names the
 * device, or by the serial number typed in (sn).
 */
public class HardwareDetailRequest {
    /** The serial number typed in, or null when a code was scanned. */
    public String sn;
}
