package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a photo in an ImageView with a matrix: fitted by the scale type; with gestures on, it
 * pinches between the minimum and maximum scale, drags and flings through the detector that
 * GestureDetectorFactory makes (the fling runs on a ScrollerCompat). Tells its listeners where the
 * photo is shown after each change and hands them every touch with that rectangle.
 */
public class PhotoAttacher implements View.OnTouchListener, OnGestureListener {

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
    /** The user's zoom and move over the fitted photo. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final ScaleDragDetector gestureDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private float minimumScale = 1.0f;
    private float scale = 1.0f;
    private FlingRunnable flingRunnable;
    private MatrixListener matrixListener;
    private TouchListener touchListener;
    private ScaleListener scaleListener;

    /** gestures: whether the photo takes pinch, drag and fling. */
    public PhotoAttacher(ImageView imageView, boolean gestures) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        gestureDetector = gestures ? GestureDetectorFactory.createDetector(imageView.getContext(), this) : null;
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    update();
                }
            }
        });
    }

    /** Not zoomable: the photo shows fitted, unzoomed, again. */
    public void setZoomable(boolean zoomable) {
        if (!zoomable) {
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

    /** The zoom now (1: fitted). */
    public float getScale() {
        return scale;
    }

    /**
     * Fits the current drawable to the view again by the scale type and shows it unzoomed.
     */
    public void update() {
        baseMatrix.reset();
        Drawable d = imageView.getDrawable();
        int viewW = viewWidth();
        int viewH = viewHeight();
        if (d != null && viewW > 0 && viewH > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewW, viewH);
            if (scaleType == ImageView.ScaleType.CENTER_INSIDE && src.width() <= viewW && src.height() <= viewH) {
                baseMatrix.postTranslate((viewW - src.width()) / 2f, (viewH - src.height()) / 2f);
            } else if (scaleType == ImageView.ScaleType.CENTER) {
                baseMatrix.postTranslate((viewW - src.width()) / 2f, (viewH - src.height()) / 2f);
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                float s = Math.max(viewW / src.width(), viewH / src.height());
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((viewW - src.width() * s) / 2f, (viewH - src.height() * s) / 2f);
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
        cancelFling();
        suppMatrix.reset();
        scale = 1.0f;
        applyMatrix();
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

    private int viewWidth() {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int viewHeight() {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    /**
     * Keeps the photo over the view: a side larger than the view covers it edge to edge, a smaller
     * one is centred, or put at the start or end for FIT_START and FIT_END.
     */
    private void keepInBounds() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float dx = shift(rect.left, rect.right, viewWidth());
        float dy = shift(rect.top, rect.bottom, viewHeight());
        if (scaleType == ImageView.ScaleType.FIT_START) {
            if (rect.width() <= viewWidth()) dx = -rect.left;
            if (rect.height() <= viewHeight()) dy = -rect.top;
        } else if (scaleType == ImageView.ScaleType.FIT_END) {
            if (rect.width() <= viewWidth()) dx = viewWidth() - rect.right;
            if (rect.height() <= viewHeight()) dy = viewHeight() - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private void applyMatrix() {
        keepInBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
        RectF rect = getDisplayRect();
        if (matrixListener != null && rect != null) {
            matrixListener.onMatrixChanged(rect);
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float next = Math.max(minimumScale, Math.min(MAXIMUM_SCALE, scale * scaleFactor));
        if (next != scale) {
            suppMatrix.postScale(next / scale, next / scale, focusX, focusY);
            scale = next;
            applyMatrix();
            if (scaleListener != null) {
                scaleListener.onScale(scale);
            }
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (gestureDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        cancelFling();
        flingRunnable = new FlingRunnable();
        if (flingRunnable.fling((int) velocityX, (int) velocityY)) {
            CompatUtils.postOnAnimationCompat(imageView, flingRunnable);
        }
    }

    private void cancelFling() {
        if (flingRunnable != null) {
            flingRunnable.scroller.forceFinished(true);
            flingRunnable = null;
        }
    }

    /** Moves the zoomed photo on after a fling, a frame at a time, until the scroller stops. */
    private class FlingRunnable implements Runnable {
        final ScrollerCompat scroller = ScrollerCompat.create(imageView.getContext());
        private int currentX;
        private int currentY;

        /** Starts the fling inside the room the zoomed photo has to move in; false if it has none. */
        boolean fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return false;
            }
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int maxX = Math.max(0, Math.round(rect.width() - viewWidth()));
            int maxY = Math.max(0, Math.round(rect.height() - viewHeight()));
            if (maxX == 0 && maxY == 0) {
                return false;
            }
            currentX = startX;
            currentY = startY;
            scroller.fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, 0, 0);
            return true;
        }

        @Override
        public void run() {
            if (scroller.isFinished() || flingRunnable != this) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                applyMatrix();
                currentX = newX;
                currentY = newY;
                CompatUtils.postOnAnimationCompat(imageView, this);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                cancelFling();
            }
            gestureDetector.onTouchEvent(event);
        }
        if (touchListener != null) {
            touchListener.onPhotoTouchEvent(getDisplayRect(), event);
        }
        return true;
    }
}
