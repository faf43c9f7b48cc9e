package unnamed;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;

/**
 * Type 1 builder: views fade in and out, siblings move without a delay.
 */
public class AltLayoutAnimBuilder implements LayoutAnimBuilder
{
    private static final long animDuration = 200;

    @Override
    public int type()
    {
        return 1;
    }

    @Override
    public LayoutTransition createTransition()
    {
        LayoutTransition t = new LayoutTransition();
        ObjectAnimator appear = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f);
        appear.setDuration(animDuration);
        ObjectAnimator disappear = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f);
        disappear.setDuration(animDuration);
        t.setAnimator(LayoutTransition.APPEARING, appear);
        t.setAnimator(LayoutTransition.DISAPPEARING, disappear);
        t.setStartDelay(LayoutTransition.APPEARING, 0);
        t.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        t.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        t.setDuration(animDuration);
        return t;
    }
}
