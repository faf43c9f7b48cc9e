/*
 * Fades a view from transparent to opaque over 250 ms after a 200 ms delay, ending at 450 ms, with
 * no fill-after set.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

public class FadeInDelayed extends AnimationSet {
    public FadeInDelayed() {
        super(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setStartOffset(200L);
        alphaAnimation.setDuration(250L);
        this.addAnimation(alphaAnimation);
    }
}
