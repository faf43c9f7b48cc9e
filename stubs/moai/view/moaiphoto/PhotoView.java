// Stands in for moai.view.moaiphoto.PhotoView of the photo-view library (not served): an
// ImageView whose picture is fitted in the view and zoomed around the centre (by setScale or a
// pinch), between the minimum and maximum scale, telling its listeners each change.
package moai.view.moaiphoto;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAXIMUM_SCALE = 3.0f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private float scale = 1.0f;
    private float minimumScale = 1.0f;
    private boolean zoomable = true;
    private PhotoScaleController.ScaleChangeListener scaleChangeListener;
    private PhotoViewHelper.OnScaleChangeListener onScaleChangeListener;
    private PhotoViewHelper.OnMatrixChangeListener onMatrixChangeListener;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale, boolean animate) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public void setOnScaleChangeListener(PhotoScaleController.ScaleChangeListener listener) {
        this.scaleChangeListener = listener;
    }

    public void setOnScaleChangeListener(PhotoViewHelper.OnScaleChangeListener listener) {
        this.onScaleChangeListener = listener;
    }

    public void setOnMatrixChangeListener(PhotoViewHelper.OnMatrixChangeListener listener) {
        this.onMatrixChangeListener = listener;
    }

    /** Where the picture is drawn in the view, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable && getDrawable() != null) {
            scaleDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Fits the picture in the view, centred, at scale 1. */
    private void fit() {
        if (baseMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        scale = 1.0f;
        apply(0f, 0f);
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        float bounded = Math.max(minimumScale, Math.min(MAXIMUM_SCALE, newScale));
        float factor = bounded / scale;
        // The listeners hear the step while the scale before it still holds.
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChanged(factor, focusX, focusY);
        }
        if (onScaleChangeListener != null) {
            onScaleChangeListener.onScaleChange(factor, focusX, focusY);
        }
        scale = bounded;
        apply(focusX, focusY);
    }

    private void apply(float focusX, float focusY) {
        drawMatrix.set(baseMatrix);
        drawMatrix.postScale(scale, scale, focusX, focusY);
        setImageMatrix(drawMatrix);
        RectF rect = getDisplayRect();
        if (onMatrixChangeListener != null && rect != null) {
            onMatrixChangeListener.onMatrixChanged(rect);
        }
    }
}
