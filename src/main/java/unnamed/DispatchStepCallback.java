/*
 * When a job's guide data is ready, asks the dispatcher to start that job by its index.
 */
package unnamed;

@KeepAnnotation
public final class DispatchStepCallback extends GuideDataCallback {
    DispatchStepCallback() {
    }

    @Override
    public void onDataReady(int index, boolean result) {
        PreEnterpriseEnterJobDispatcher.instance.startJob(index);
    }
}
