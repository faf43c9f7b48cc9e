package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The zoom of a picture in an ImageView: the picture is fitted to the view and then scaled around
 * a focus point, between 1 and the maximum scale, with the medium scale as the step between. Taps
 * on the picture and on the view go to the listeners given.
 */
public class PhotoView {

    public interface OnPhotoTapListener {
        /** x and y are the tap's place in the picture, from 0 to 1. */
        void onPhotoTap(ImageView view, float x, float y);

        void onOutsidePhotoTap();
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MEDIUM_SCALE = 1.75f;
    private static final float MAXIMUM_SCALE = 3.0f;
    private static final long ZOOM_DURATION_MS = 200;

    private final ImageView imageView;
    private final OnPhotoTapListener onPhotoTapListener;
    private final OnViewTapListener onViewTapListener;
    private final Matrix suppMatrix = new Matrix();
    private final float[] values = new float[9];

    public PhotoView(ImageView imageView, OnPhotoTapListener onPhotoTapListener, OnViewTapListener onViewTapListener) {
        this.imageView = imageView;
        this.onPhotoTapListener = onPhotoTapListener;
        this.onViewTapListener = onViewTapListener;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return onPhotoTapListener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    public float getMediumScale() {
        return MEDIUM_SCALE;
    }

    public float getMaximumScale() {
        return MAXIMUM_SCALE;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public void setScale(final float scale, final float focalX, final float focalY, boolean animate) {
        if (!animate) {
            scaleTo(scale, focalX, focalY);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(ZOOM_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleTo((Float) animation.getAnimatedValue(), focalX, focalY);
            }
        });
        animator.start();
    }

    private void scaleTo(float scale, float focalX, float focalY) {
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focalX, focalY);
        imageView.setImageMatrix(getDrawMatrix());
    }

    /** Where the picture is drawn in the view, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(rect);
        return rect;
    }

    /** The picture fitted into the view, then the zoom. */
    private Matrix getDrawMatrix() {
        Matrix matrix = new Matrix();
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight(),
                    imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom());
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        matrix.postConcat(suppMatrix);
        return matrix;
    }
}
