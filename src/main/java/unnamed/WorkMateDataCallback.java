/*
 * Adapts an ICommonCallback2 result into GuideDataCallback.onDataReady for the stored guide id;
 * resultCode and detail are ignored and isCached is always true.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonCallback2;

@KeepAnnotation
final class WorkMateDataCallback implements ICommonCallback2 {
    final int $guideId;
    final GuideDataCallback $dataCallback;

    WorkMateDataCallback(GuideDataCallback callback, int guideId) {
        this.$dataCallback = callback;
        this.$guideId = guideId;
    }

    @Override
    public final void onResult(int resultCode, int detail) {
        this.$dataCallback.onDataReady(this.$guideId, true);
    }
}
