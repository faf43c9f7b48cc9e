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

    /*
     * The same helper as the other call screen model names it: d hears the matrix (f), e the tap
     * (b), i provides what is zoomed (eaE zoom enabled, eaF its scale type, h its display rect);
     * a(...) sets the scale type or a listener, VK the transition duration, bM the minimum scale,
     * xp whether the parent may intercept at an edge, oqZ is set while a zoom gesture goes on.
     */
    public interface d {
        void f(RectF rect);
    }

    public interface e {
        void b(View view, float x, float y);
    }

    public interface i {
        boolean eaE();

        ScaleType eaF();

        void h(RectF rect);
    }

    public boolean oqZ;

    private DisplayRectProvider provider;
    private OnViewTapListener tapListener;
    private ScaleType scaleType = ScaleType.CENTER_INSIDE;
    private int zoomTransitionDuration;
    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private boolean allowParentInterceptOnEdge = true;

    private e tapListenerE;

    public ZoomViewHelper(View view, DisplayRectProvider provider) {
        this.provider = provider;
        listenForTaps(view);
    }

    public ZoomViewHelper(View view, i provider) {
        listenForTaps(view);
    }

    private void listenForTaps(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                if (tapListener != null) {
                    tapListener.onViewTap(v, event.getX(), event.getY());
                }
                if (tapListenerE != null) {
                    tapListenerE.b(v, event.getX(), event.getY());
                }
            }
            return true;
        });
    }

    /** No zoom is done here, so there is nothing to recompute. */
    public void update() {
    }

    public void a(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void a(i provider) {
    }

    public void a(e listener) {
        tapListenerE = listener;
    }

    public void VK(int duration) {
        setZoomTransitionDuration(duration);
    }

    public void bM(float scale) {
        setMinimumScale(scale);
    }

    public void xp(boolean allow) {
        setAllowParentInterceptOnEdge(allow);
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
