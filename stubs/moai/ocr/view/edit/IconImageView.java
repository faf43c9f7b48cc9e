// Stands in for moai.ocr.view.edit.IconImageView of the document-scan library (not served): the
// overlay that shows a scanned page's picture turning into its processed picture (a cross-fade),
// and tells its listener when that is over.
package moai.ocr.view.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

public class IconImageView extends ImageView {

    private static final long DURATION_MS = 300;

    public interface IconAnimationCallback {
        /** success: the processed picture shows in full. */
        void onAnimationFinished(boolean success);
    }

    public interface OnIconAnimationListener {
        void onAnimationFinished(boolean showRipple);
    }

    /** withDelete: the page has a delete button that shows once the animation is over. */
    private final boolean withDelete;

    public IconImageView(Context context, boolean withDelete) {
        super(context);
        this.withDelete = withDelete;
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setBitmapWithIcon(Bitmap from, Bitmap to, int delay, boolean animate, final IconAnimationCallback callback) {
        crossFade(from, to, delay, animate, success -> {
            if (callback != null) {
                callback.onAnimationFinished(success);
            }
        });
    }

    public void setBitmapWithIcon(Bitmap from, Bitmap to, int delay, boolean animate, final OnIconAnimationListener listener) {
        crossFade(from, to, delay, animate, success -> {
            if (listener != null) {
                listener.onAnimationFinished(success && withDelete);
            }
        });
    }

    private void crossFade(Bitmap from, Bitmap to, int delay, boolean animate, final IconAnimationCallback done) {
        if (to == null) {
            done.onAnimationFinished(false);
            return;
        }
        final Drawable target = new BitmapDrawable(getResources(), to);
        if (from == null || !animate) {
            setImageDrawable(target);
            done.onAnimationFinished(true);
            return;
        }
        final LayerDrawable layers = new LayerDrawable(new Drawable[]{new BitmapDrawable(getResources(), from), target});
        target.setAlpha(0);
        setImageDrawable(layers);
        ValueAnimator animator = ValueAnimator.ofInt(0, 255);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            target.setAlpha((Integer) animation.getAnimatedValue());
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setImageDrawable(target);
                done.onAnimationFinished(true);
            }
        });
        animator.start();
    }
}
