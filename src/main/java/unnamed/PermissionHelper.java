package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

/**
 * Asks for the runtime permissions that recording and capture need. A permission already held is
 * answered at once; otherwise the activity on top asks the user, and the callback hears the
 * answer when that activity comes back to the foreground.
 */
public final class PermissionHelper {

    private static final int REQUEST_CODE = 0x7e01;

    public interface Callback {
        void onPermissionResult(boolean authorized);
    }

    public interface CaptureCallback {
        void onCaptureResult(boolean result);
    }

    private PermissionHelper() {
    }

    /**
     * Records the microphone. True when the permission is held, so the caller goes on at once;
     * false when the user is asked, and the callback gets the answer later.
     */
    public static boolean request(Context context, final Callback callback) {
        final String[] permissions = {Manifest.permission.RECORD_AUDIO};
        if (PermissionUtils.checkPermissions(context, permissions)) {
            return true;
        }
        ask(context, permissions, new Answer() {
            public void onAnswer(boolean granted) {
                callback.onPermissionResult(granted);
            }
        });
        return false;
    }

    /** Uses the camera: the callback hears at once when it is held, else after the user answers. */
    public static void requestPermission(Context context, final CaptureCallback callback) {
        final String[] permissions = {Manifest.permission.CAMERA};
        if (PermissionUtils.checkPermissions(context, permissions)) {
            callback.onCaptureResult(true);
            return;
        }
        ask(context, permissions, new Answer() {
            public void onAnswer(boolean granted) {
                callback.onCaptureResult(granted);
            }
        });
    }

    interface Answer {
        void onAnswer(boolean granted);
    }

    static void ask(Context context, final String[] permissions, final Answer answer) {
        final Activity activity = context instanceof Activity
                ? (Activity) context : ResourceUtils.getTopActivity();
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            answer.onAnswer(false);
            return;
        }
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    paused = true;
                }
            }

            public void onActivityResumed(Activity a) {
                // The system's permission dialog pauses the activity; its return resumes it.
                if (a == activity && paused) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    answer.onAnswer(PermissionUtils.checkPermissions(activity, permissions));
                }
            }

            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    answer.onAnswer(false);
                }
            }

            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        activity.requestPermissions(permissions, REQUEST_CODE);
    }
}
