/*
 * Adds multi-touch awareness to GestureDetectorBase by tracking the id of the active pointer. When
 * the active pointer lifts while another stays down, tracking moves to the remaining pointer. The
 * base class reads positions through getActiveX and getActiveY, which use that pointer's index.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * Helper class to facilitate movement and scale gestures. An
 * instance of this class is used to get the movement and scale values
 * from touch-screen motion event reports.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends GestureDetectorBase {

	/**
	 * -1 means no pointer is being tracked; ACTION_DOWN sets it, and ACTION_UP and ACTION_CANCEL
	 * clear it.
	 */
	private int mActivePointerId = -1;
	private int activePointerIndex = 0;

	public MultiPointerGestureDetector(Context context) {
		super(context);
	}

	@Override
	float getActiveX(MotionEvent e)
	{
		try
		{
			// If the index is invalid, for example -1 from findPointerIndex, the exception is
			// caught and the first pointer's position is used instead.
			return e.getX(activePointerIndex);
		} catch (Exception e1)
		{
			return e.getX();
		}
	}

	@Override
	float getActiveY(MotionEvent event)
	{
		try
		{
			return event.getY(activePointerIndex);
		} catch (Exception e1)
		{
			return event.getY();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			mActivePointerId = ev.getPointerId(0);
			break;
		}

		case MotionEvent.ACTION_UP :
			mActivePointerId = -1;
			break;
		case MotionEvent.ACTION_CANCEL : {
			mActivePointerId = -1;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP : {
			final int pointerIndex = CompatUtils.getPointerIndex(ev.getAction());
			final int pointerId = ev.getPointerId(pointerIndex);

			if (pointerId == mActivePointerId) {
				// When the tracked pointer lifts, the other of the first two pointers takes over,
				// and the last touch position is moved to it so tracking continues from where that
				// pointer is.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				mActivePointerId = ev.getPointerId(newPointerIndex);
				mLastTouchX = ev.getX(newPointerIndex);
				mLastTouchY = ev.getY(newPointerIndex);
			}
			break;
		}
		}
		int k = mActivePointerId;
		// With no active pointer, id 0 is looked up instead; findPointerIndex returns -1 if that
		// id is not in the event.
		if (k == -1)
			k = 0;
		activePointerIndex = ev.findPointerIndex(k);

		try
		{
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e)
		{
			// An IllegalArgumentException from the base class is absorbed and the event is
			// reported as handled.
			return true;
		}

	}
}
