/*
 * Forwards the first job's completion index to the dispatcher's onJobFinished; the result flag is
 * ignored.
 */
package unnamed;

@KeepAnnotation
public final class DispatchFinishCallback extends GuideShownCallback {
    DispatchFinishCallback() {
    }

    @Override
    public void onComplete(int index, boolean result) {
        PreEnterpriseEnterJobDispatcher.instance.onJobFinished(index);
    }
}
