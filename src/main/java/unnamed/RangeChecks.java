/*
 * Accepts statuses from -3 to 15 inclusive except 0; for example, 16 fails.
 */
package unnamed;

public class RangeChecks {

    public static class Bounds {

        public static boolean isValidStatus(int status) {
            return status != 0
                    && status >= -3
                    && status <= 15;
        }

    }
}
