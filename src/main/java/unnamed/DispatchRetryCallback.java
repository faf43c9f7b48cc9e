/*
 * Forwards completion of a job launched from onJobFinished back to onJobFinished; the result flag
 * is ignored.
 */
package unnamed;

@KeepAnnotation
public final class DispatchRetryCallback extends GuideShownCallback {
    DispatchRetryCallback() {
    }

    @Override
    public void onComplete(int index, boolean result) {
        PreEnterpriseEnterJobDispatcher.instance.onJobFinished(index);
    }
}
