package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Single-pointer drag and fling detector; it never scales. Subclasses pick the pointer that
 * getActiveX/getActiveY read.
 */
public class GestureDetectorBase implements ScaleDragDetector {

	protected OnGestureListener mListener;
	float mLastTouchX;
	float mLastTouchY;
	final float mTouchSlop;
	final float mMinimumVelocity;
	private VelocityTracker mVelocityTracker;
	private boolean mIsDragging;

	public GestureDetectorBase(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public void setListener(OnGestureListener listener) {
		this.mListener = listener;
	}

	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}

	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}

	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean isDragging() {
		return mIsDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			mVelocityTracker = VelocityTracker.obtain();
			mVelocityTracker.addMovement(ev);
			mLastTouchX = getActiveX(ev);
			mLastTouchY = getActiveY(ev);
			mIsDragging = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final float x = getActiveX(ev);
			final float y = getActiveY(ev);
			final float dx = x - mLastTouchX, dy = y - mLastTouchY;
			if (!mIsDragging) {
				// A drag starts once the finger has moved past the touch slop.
				mIsDragging = Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
			}
			if (mIsDragging) {
				if (mListener != null) mListener.onDrag(dx, dy);
				mLastTouchX = x;
				mLastTouchY = y;
				if (mVelocityTracker != null) mVelocityTracker.addMovement(ev);
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (mIsDragging && mVelocityTracker != null) {
				mLastTouchX = getActiveX(ev);
				mLastTouchY = getActiveY(ev);
				mVelocityTracker.addMovement(ev);
				mVelocityTracker.computeCurrentVelocity(1000);
				final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker.getYVelocity();
				// A fling is reported only above the minimum fling velocity; velocities are
				// negated so they point the way the content moves.
				if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity && mListener != null) {
					mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
				}
			}
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		}
		}
		return true;
	}
}
