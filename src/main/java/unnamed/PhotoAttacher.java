package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a photo in an ImageView with a matrix: fitted by the scale type, optionally zoomed with two
 * fingers between the minimum and maximum scale. Tells its listeners where the photo is shown
 * after each change and hands them every touch with that rectangle.
 */
public class PhotoAttacher implements View.OnTouchListener {

    public interface MatrixListener {
        void onMatrixChanged(RectF displayRect);
    }

    public interface TouchListener {
        void onPhotoTouchEvent(RectF displayRect, MotionEvent event);
    }

    public interface ScaleListener {
        void onScale(float scale);
    }

    private static final float MAXIMUM_SCALE = 3.0f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean zoomable = true;
    private float minimumScale = 1.0f;
    private float scale = 1.0f;
    private MatrixListener matrixListener;
    private TouchListener touchListener;
    private ScaleListener scaleListener;

    public PhotoAttacher(ImageView imageView, boolean zoomable) {
        this.imageView = imageView;
        this.zoomable = zoomable;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(minimumScale, Math.min(MAXIMUM_SCALE, scale * detector.getScaleFactor()));
                if (next != scale) {
                    scale = next;
                    applyMatrix(detector.getFocusX(), detector.getFocusY());
                    if (scaleListener != null) {
                        scaleListener.onScale(scale);
                    }
                }
                return true;
            }
        });
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    update();
                }
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            scale = 1.0f;
            update();
        }
    }

    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public void setScaleListener(ScaleListener listener) {
        this.scaleListener = listener;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setMatrixListener(MatrixListener listener) {
        this.matrixListener = listener;
    }

    /**
     * Fits the current drawable to the view again by the scale type and shows it unzoomed.
     */
    public void update() {
        baseMatrix.reset();
        Drawable d = imageView.getDrawable();
        int viewW = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewH = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (d != null && viewW > 0 && viewH > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewW, viewH);
            if (scaleType == ImageView.ScaleType.CENTER_INSIDE && src.width() <= viewW && src.height() <= viewH) {
                baseMatrix.postTranslate((viewW - src.width()) / 2f, (viewH - src.height()) / 2f);
            } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
            } else if (scaleType == ImageView.ScaleType.FIT_START) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
            } else {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        scale = 1.0f;
        applyMatrix(0, 0);
    }

    /** Where the photo is shown in the view now, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    private void applyMatrix(float focusX, float focusY) {
        drawMatrix.set(baseMatrix);
        if (scale != 1.0f) {
            drawMatrix.postScale(scale, scale, focusX, focusY);
        }
        imageView.setImageMatrix(drawMatrix);
        RectF rect = getDisplayRect();
        if (matrixListener != null && rect != null) {
            matrixListener.onMatrixChanged(rect);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (zoomable) {
            scaleDetector.onTouchEvent(event);
        }
        if (touchListener != null) {
            touchListener.onPhotoTouchEvent(getDisplayRect(), event);
        }
        return true;
    }
}
