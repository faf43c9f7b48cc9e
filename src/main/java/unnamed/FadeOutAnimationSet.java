/*
 * A dim-then-vanish alpha sequence for subclasses to extend. super(true) makes every child share
 * the set's interpolator.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public abstract class FadeOutAnimationSet extends AnimationSet {
    private Animation dimAnimation = new AlphaAnimation(1.0f, 0.6f);

    public FadeOutAnimationSet() {
        super(true);
        // The dim runs from 266 to 399 ms, taking alpha from 1.0 to 0.6.
        dimAnimation.setStartOffset(226 + 40);
        dimAnimation.setDuration(133);
        addAnimation(dimAnimation);

        // 快速消失
        Animation close = new AlphaAnimation(0.6f, 0.0f);
        // The close starts at 400 ms, just after the dim ends, and reaches alpha 0 at 430 ms.
        close.setStartOffset(390 + 10);
        close.setDuration(30);
        addAnimation(close);

        // Keeps the final alpha of 0 after the set ends, so the view stays hidden.
        setFillAfter(true);
    }
}
