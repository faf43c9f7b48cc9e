/*
 * Forwards a later job's completion index to the dispatcher's onJobFinished; the result flag is
 * ignored.
 */
package unnamed;

@KeepAnnotation
public final class DispatchContinueCallback extends GuideShownCallback {
    DispatchContinueCallback() {
    }

    @Override
    public void onComplete(int index, boolean result) {
        PreEnterpriseEnterJobDispatcher.instance.onJobFinished(index);
    }
}
