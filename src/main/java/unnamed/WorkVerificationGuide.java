package unnamed;

import android.content.Context;

/**
 * Leads the user to verify the enterprise (work verification).
 */
public interface WorkVerificationGuide {
    void guideWorkVerification(Context context);
}
