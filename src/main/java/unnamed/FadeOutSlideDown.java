/*
 * Fades a view out over 250 ms, then moves it down by its parent's full height over the next 250
 * ms, holding that end state.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class FadeOutSlideDown extends AnimationSet {
    private AlphaAnimation fadeAnimation;
    private TranslateAnimation slideAnimation;

    public FadeOutSlideDown() {
        super(true);

        this.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.fadeAnimation.setDuration(250L);
        this.slideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 2, 1.0f);
        // The slide starts when the fade ends, at 250 ms; type 2 measures the 1.0 in parent
        // heights.
        this.slideAnimation.setStartOffset(this.fadeAnimation.getDuration());
        this.slideAnimation.setDuration(250L);
        this.addAnimation(this.fadeAnimation);
        this.addAnimation(this.slideAnimation);
        this.setFillAfter(true);
    }
}
