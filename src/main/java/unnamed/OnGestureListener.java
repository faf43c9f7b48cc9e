/*
 * Callbacks through which a detector reports drags, flings and scale steps.
 */
package unnamed;

public interface OnGestureListener {
	void onDrag(float dx, float dy);
	void onFling(float startX, float startY, float velocityX, float velocityY);
	void onScale(float scaleFactor, float focusX, float focusY);
}
