/*
 * Fades a view from the caller's starting alpha up to fully opaque over 250 ms; a start of 0.5
 * gains 0.5 alpha in that time.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

public class FadeInFromAlpha extends AnimationSet {
    private AlphaAnimation fadeAnimation;

    public FadeInFromAlpha(float startAlpha) {
        super(true);

        this.fadeAnimation = new AlphaAnimation(startAlpha, 1.0f);
        this.fadeAnimation.setDuration(250L);
        this.addAnimation(this.fadeAnimation);
    }
}
