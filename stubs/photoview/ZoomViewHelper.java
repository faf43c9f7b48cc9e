// Stands in for the zoom helper of the photo-view library (photoview.ZoomViewHelper, not served):
// a tap on the view reaches the tap listener and the zoom settings are kept; pinch and drag zoom
// are not done, so the picture keeps the place its provider gives it.
package photoview;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class ZoomViewHelper {

    public enum ScaleType {
        CENTER_INSIDE, MATRIX
    }

    /** Hears where the picture is drawn after a zoom. */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    /** Hears a tap on the view, at x, y. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /** What is zoomed: whether it may be, how it is scaled, its size and where it is drawn. */
    public interface DisplayRectProvider {
        boolean isZoomEnabled();

        ScaleType getScaleType();

        void onScaleTypeChange(ScaleType scaleType);

        int getIntrinsicWidth();

        int getIntrinsicHeight();

        void getDisplayRect(RectF rect);
    }

    private DisplayRectProvider provider;
    private OnViewTapListener tapListener;
    private ScaleType scaleType = ScaleType.CENTER_INSIDE;
    private int zoomTransitionDuration;
    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private boolean allowParentInterceptOnEdge = true;

    public ZoomViewHelper(View view, DisplayRectProvider provider) {
        this.provider = provider;
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && tapListener != null) {
                tapListener.onViewTap(v, event.getX(), event.getY());
            }
            return true;
        });
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        if (provider != null) {
            provider.onScaleTypeChange(scaleType);
        }
    }

    public void setZoomTransitionDuration(int duration) {
        zoomTransitionDuration = duration;
    }

    public void setMaximumScale(float scale) {
        maximumScale = scale;
    }

    public void setMinimumScale(float scale) {
        minimumScale = scale;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    public void setDisplayRectProvider(DisplayRectProvider provider) {
        this.provider = provider;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }
}
