/*
 * Injects remote-control touch events into the app, falling back to gesture detection or direct
 * view dispatch when injection fails. Registered as activity lifecycle callbacks, it keeps weak
 * references to the resumed activity and its decor view, so the fallback targets the foreground
 * window without keeping it alive. dispatchTouch first tries Instrumentation.sendPointerSync. Once
 * injection throws SecurityException for a gesture, later events with that down time go only to
 * the GestureDetector, which only logs downs and confirmed taps.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class RemoteCtrlTouchHandler implements Application.ActivityLifecycleCallbacks {
    private WeakReference<Activity> activityRef;
    private WeakReference<View> decorViewRef;
    private final GestureDetector gestureDetector;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onDown(MotionEvent e) {
            Logger2.info("RemoteCtrl", "onDown outside x,y=", new PointF(e.getRawX(), e.getRawY()));
            return true;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            Logger2.info("RemoteCtrl", "onSingleTapConfirmed outside x,y=", new PointF(e.getRawX(), e.getRawY()));
            return super.onSingleTapConfirmed(e);
        }
    };
    /**
     * Down time of the gesture whose injection was refused with SecurityException; 0 lets the next
     * gesture try injection again.
     */
    private long lastDownTime = 0;

    public RemoteCtrlTouchHandler(Context context) {
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
    }

    private void trackActivity(Activity activity) {
        this.activityRef = new WeakReference(activity);
        if (activity.getWindow() == null) {
            this.decorViewRef = null;
        } else {
            this.decorViewRef = new WeakReference(activity.getWindow().getDecorView());
        }
    }

    private void untrackActivity(Activity activity) {
        // Acts only when nothing is tracked or the paused activity is the tracked one, so a late
        // pause of an older activity leaves a newer target in place; clearing the decor view stops
        // the fallback dispatch.
        if (this.activityRef == null || this.activityRef.get() == activity) {
            this.activityRef = new WeakReference(activity);
            this.decorViewRef = null;
        }
    }

    public RemoteCtrlTouchHandler dispatchTouch(MotionEvent me) {
        try {
            // A matching down time means injection was already refused for this gesture: with 500
            // recorded, a move with down time 500 goes only to the detector, while a new gesture
            // with down time 900 resets the marker and tries injection.
            if (this.lastDownTime == me.getDownTime()) {
                this.gestureDetector.onTouchEvent(me);
            } else {
                this.lastDownTime = 0;
                new Instrumentation().sendPointerSync(me);
            }
        } catch (Exception e) {
            if (e instanceof SecurityException) {
                this.lastDownTime = me.getDownTime();
                this.gestureDetector.onTouchEvent(me);
            } else if (this.decorViewRef != null) {
                try {
                    this.decorViewRef.get().dispatchTouchEvent(me);
                } catch (Exception e2) {
                    Logger2.info("RemoteCtrl", "dispatchTouchEvent error");
                }
            }
        }
        return this;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        trackActivity(activity);
    }

    public void onActivityPaused(Activity activity) {
        untrackActivity(activity);
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
