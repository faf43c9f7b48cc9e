package unnamed;

@KeepAnnotation
public final class DispatchContinueCallback extends GuideCompleteCallback {
    DispatchContinueCallback() {
    }

    @Override
    public void onComplete(int index, boolean result) {
        PreEnterpriseEnterJobDispatcher.instance.onJobFinished(index);
    }
}
