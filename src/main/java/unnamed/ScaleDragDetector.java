/*
 * Contract for touch detectors: feed them MotionEvents, ask whether they are scaling or dragging,
 * and set their listener.
 */
package unnamed;

import android.view.MotionEvent;

public interface ScaleDragDetector  {
	boolean onTouchEvent(MotionEvent ev);
	boolean isScaling();
	boolean isDragging();
	void setListener(OnGestureListener listener);
}
