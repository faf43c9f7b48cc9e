/*
 * Holds one touch sample whose coordinates are fractions of the screen, and turns it into a
 * MotionEvent scaled by ScreenMetrics.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

public class TouchEvent {
    /**
     * Action codes follow MotionEvent: 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL, the
     * default.
     */
    public int action = 3;
    public long eventTime;
    public float x;
    public float y;

    public TouchEvent() {
    }

    public TouchEvent(int action, long eventTime, float x, float y) {
        this.action = action;
        this.eventTime = eventTime;
        this.x = x;
        this.y = y;
    }

    public MotionEvent toMotionEvent(long downTime, ScreenMetrics screenMetrics) {
        // The event time is the current uptime, not the eventTime field; x = 0.5 with a width of
        // 1080 gives pixel 540.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), this.action, this.x * ((float) screenMetrics.screenWidth), this.y * ((float) screenMetrics.screenHeight), 0);
    }

    public void copyFrom(TouchEvent other) {
        this.action = other.action;
        this.eventTime = other.eventTime;
        this.x = other.x;
        this.y = other.y;
    }

    public boolean isDown() {
        return this.action == 0;
    }

    public boolean isUpOrCancel() {
        if (this.action != 3) {
            return this.action == 1;
        }
        return true;
    }

    /**
     * Any action other than up or cancel, such as down or move, becomes cancel.
     */
    public void cancelIfActive() {
        if (!isUpOrCancel()) {
            this.action = 3;
        }
    }

    public String toString() {
        return "t=" + this.action + ";x,y=" + this.x + "," + this.y;
    }
}
