package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds pinch scaling to the multi-pointer detector through ScaleGestureDetector.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ModernGestureDetector extends MultiPointerGestureDetector {

	private final ScaleGestureDetector mDetector;

	public ModernGestureDetector(Context context) {
		super(context);
		mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scaleFactor = detector.getScaleFactor();
				// A broken factor from the platform is dropped.
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) return false;
				if (mListener != null) mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
			}
		});
	}

	@Override
	public boolean isScaling() {
		return mDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
