/*
 * Abstract one-method callback taking a guide id and an isCached flag.
 */
package unnamed;

@KeepAnnotation
public abstract class GuideShownCallback {
    public abstract void onComplete(int guideId, boolean isCached);
}
