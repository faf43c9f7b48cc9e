/*
 * Adapts an ICommonCallback2 result into GuideShownCallback.onComplete for the stored guide id;
 * resultCode and detail are ignored and isCached is always true.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonCallback2;

@KeepAnnotation
final class WorkMateShownCallback implements ICommonCallback2 {
    final int $guideId;
    final GuideShownCallback $shownCallback;

    WorkMateShownCallback(GuideShownCallback callback, int guideId) {
        this.$shownCallback = callback;
        this.$guideId = guideId;
    }

    @Override
    public final void onResult(int resultCode, int detail) {
        this.$shownCallback.onComplete(this.$guideId, true);
    }
}
