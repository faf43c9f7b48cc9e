/*
 * Builds a LayoutTransition that animates views to new bounds and fades children in and out, each
 * animator lasting 300 ms on an accelerate-decelerate curve. The static block creates the
 * animators once, and every transition from createTransition shares them, so changing one changes
 * them all.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class BoundsAnimBuilder implements LayoutAnimBuilder
{
    private static long animDuration = 300;
    private static TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private static ObjectAnimator changingAnimator;

    // left/top/right/bottom/scrollX/scrollY 位置变化的动画
    private static ObjectAnimator boundsAnimator = ObjectAnimator.ofPropertyValuesHolder(null, new PropertyValuesHolder[] {
            PropertyValuesHolder.ofInt("left", 0, 1), PropertyValuesHolder.ofInt("top", 0, 1), 
            PropertyValuesHolder.ofInt("right", 0, 1), PropertyValuesHolder.ofInt("bottom", 0, 1), 
            PropertyValuesHolder.ofInt("scrollX", 0, 1), PropertyValuesHolder.ofInt("scrollY", 0, 1) });
    private static ObjectAnimator boundsAnimatorCopy;
    private static ObjectAnimator appearAnimator;
    private static ObjectAnimator disappearAnimator;

    static
    {
        boundsAnimator.setDuration(animDuration);
        boundsAnimator.setStartDelay(0);
        boundsAnimator.setInterpolator(interpolator);

        // The clones are made after setDuration, so they carry the 300 ms duration. Each change
        // slot gets its own animator object.
        boundsAnimatorCopy = boundsAnimator.clone();
        boundsAnimatorCopy.setStartDelay(0);
        boundsAnimatorCopy.setInterpolator(interpolator);

        changingAnimator = boundsAnimator.clone();
        changingAnimator.setStartDelay(0);
        changingAnimator.setInterpolator(interpolator);

        appearAnimator = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f);
        appearAnimator.setDuration(animDuration);
        appearAnimator.setStartDelay(0);
        appearAnimator.setInterpolator(interpolator);

        disappearAnimator = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f);
        disappearAnimator.setDuration(animDuration);
        disappearAnimator.setStartDelay(0);
        disappearAnimator.setInterpolator(interpolator);
    }

    @Override
    public int type()
    {
        // LayoutAnimFactory stores this builder, and caches the transition it builds, under key 0.
        return 0;
    }

    @Override
    public LayoutTransition createTransition()
    {
        LayoutTransition t = new LayoutTransition();
        t.setAnimator(LayoutTransition.CHANGE_APPEARING, boundsAnimator);
        t.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, boundsAnimatorCopy);
        // The CHANGING slot is filled only on API level 16 and above, where LayoutTransition has
        // that change type.
        if (ResourceUtils.getSdkVersion() >= 16) t.setAnimator(LayoutTransition.CHANGING, changingAnimator);
        t.setAnimator(LayoutTransition.APPEARING, appearAnimator);
        t.setAnimator(LayoutTransition.DISAPPEARING, disappearAnimator);
        // New children start fading in 200 ms after the transition begins. Siblings start moving
        // into a removed child's space 100 ms after the transition begins.
        t.setStartDelay(LayoutTransition.APPEARING, 200);
        t.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 100);
        return t;

    }
}
