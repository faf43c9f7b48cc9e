// Stands in for the face SDK's licence check (its licence server and signed licence files are not
// to be had). The check stays in force: it always refuses.
package unnamed;

import android.content.Context;

/** The face recognition licence check: 0 when the licence is valid, else the refusal. */
public final class LicenseChecker {

    /** The answer of every check: no valid licence. */
    private static final int NOT_LICENSED = -1;

    private LicenseChecker() {
    }

    public static int check(Context context, String licenceFile, int type) {
        return NOT_LICENSED;
    }
}
