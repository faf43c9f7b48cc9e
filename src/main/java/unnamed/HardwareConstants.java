/*
 * Two integer type codes, one for scanning and one for binding.
 */
package unnamed;

public class HardwareConstants {

    public static int TYPE_SCAN = 1;
    public static int TYPE_BIND = 2;

}
