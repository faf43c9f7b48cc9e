package unnamed;

/**
 * A lookup of the details of a hardware device whose QR code was scanned; the scanned URL, sent
 * with it, names the device.
 */
public class HardwareDetailRequest {
}
