/*
 * Flashes a bound row's background through a sequence of colors, then restores the base color.
 * bind must come before start, because every color step reads the holder. Each update checks that
 * the holder still carries the same object id, so a row reused for another item mid-animation gets
 * its base color back instead. A start call made while an animation is running is ignored.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ThumbLoader {
    private String mObjectId;
    private DiskFileViewHolder holder;
    private ValueAnimator animator;

    private void animateColors(int color1, int color2, int color3, long duration, long startDelay, int repeatCount) {
        // Ignores the request while a run is in progress, so repeated start calls do not stack
        // animations.
        if (animator != null && animator.isRunning()) {
            return;
        }

        setBackgroundColor(color1);
        animator = new ValueAnimator();
        // Five evenly spaced key colors: base, color3, color2, color3, base. With start's 2400 ms,
        // each of the four steps takes 600 ms. A repeat count of 0 gives a single pass, so REVERSE
        // has no effect there.
        animator.setIntValues(color1, color3, color2, color3, color1);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setEvaluator(ColorEvaluators.colorEvaluator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isSameItem()) {
                    setBackgroundColor((Integer) animation.getAnimatedValue());
                } else {
                    // The holder now shows a different item, so its base color is restored instead
                    // of continuing the flash.
                    resetBackground();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Both the normal end and a cancel restore the base color.
                resetBackground();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                resetBackground();
            }
        });
        animator.start();
    }

    private boolean isSameItem() {
        // An empty object id or a missing holder never matches, so nothing gets flashed.
        if (StringUtils.isEmpty(mObjectId) || holder == null) {
            return false;
        }

        return StringUtils.isEqual(mObjectId, holder.mObjectId);
    }

    private void resetBackground() {
        // Runs from animation callbacks; any exception here is caught, so restoring never throws
        // out of the animation.
        try {
            Context context = ResourceUtils.appContext;
            holder.getRootView().setBackgroundColor(ContextCompat.getColor(context, 2131100883));
        } catch (Exception e) {
        }
    }

    private void setBackgroundColor(int color) {
        holder.getRootView().setBackgroundColor(color);
    }

    public void bind(DiskFileViewHolder holder, String objectId) {
        this.holder = holder;
        mObjectId = objectId;
    }

    public void start() {
        final Context context = ResourceUtils.appContext;
        int color1 = ContextCompat.getColor(context, 2131100883);
        int color2 = ContextCompat.getColor(context, 2131100882);
        int color3 = ContextCompat.getColor(context, 2131100881);
        animateColors(color1, color2, color3, 2400, 0, 0);
    }
}
