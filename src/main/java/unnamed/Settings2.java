/*
 * Holds one process-wide boolean flag that starts false.
 */
package unnamed;

public class Settings2 {

    public static class Flags {
        /**
         * Static and not final, so any code can read or change it for the whole process.
         */
        public static boolean enabled = false;
    }
}
