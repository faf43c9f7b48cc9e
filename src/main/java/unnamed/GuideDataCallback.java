/*
 * Abstract one-method callback taking a guide id and an isCached flag.
 */
package unnamed;

@KeepAnnotation
public abstract class GuideDataCallback {
    public abstract void onDataReady(int guideId, boolean isCached);
}
