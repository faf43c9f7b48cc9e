/*
 * Guide checker that forwards both steps to the IHomeSchool service, wrapping the caller's
 * callback in an adapter that carries guideId. Both methods reject a null callback, and a null
 * context skips the UI and completes at once with isCached true.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.homeschool.api.IHomeSchool;

@KeepAnnotation
public final class TeacherConfigGuideChecker extends GuideChecker {

    @Override
    public void requestGuideData(int guideId, GuideDataCallback callback) {
        NullChecks.checkNotNull(callback, "callback");
        IHomeSchool.get().requestTeacherConfigGuideData(new TeacherGuideDataCallback(callback, guideId));
    }

    @Override
    public void checkAndShowGuide(Context activity, int guideId, GuideShownCallback callback) {
        NullChecks.checkNotNull(callback, "callback");
        if (activity == null) {
            callback.onComplete(guideId, true);
            return;
        }
        IHomeSchool.get().checkAndShowTeacherConfigGuideUI(activity, new TeacherGuideShownCallback(callback, guideId));
    }
}
