/*
 * Abstract guide checker: subclasses fetch data through requestGuideData and show a guide through
 * checkAndShowGuide, each reporting back by callback. The shown and dismissed flags are plain
 * fields that only callers set.
 */
package unnamed;

import android.content.Context;

@KeepAnnotation
public abstract class GuideChecker {
    private boolean guideDismissed;
    private boolean guideShown;

    public abstract void requestGuideData(int guideId, GuideDataCallback callback);

    public abstract void checkAndShowGuide(Context context, int guideId, GuideShownCallback callback);

    public final boolean isGuideShown() {
        return this.guideShown;
    }

    public final boolean isGuideDismissed() {
        return this.guideDismissed;
    }

    public final void setGuideShown(boolean z) {
        this.guideShown = z;
    }

    public final void setGuideDismissed(boolean z) {
        this.guideDismissed = z;
    }
}
