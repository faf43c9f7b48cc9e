/*
 * Fades a view out while moving it offsetY absolute pixels from its place, both over 250 ms; no
 * fill-after is set, so the end state is not held.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class FadeOutThenSlideOut extends AnimationSet {
    private AlphaAnimation fadeAnimation;
    private TranslateAnimation slideAnimation;

    public FadeOutThenSlideOut(int offsetY) {
        super(true);

        this.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.fadeAnimation.setDuration(250L);
        this.addAnimation(this.fadeAnimation);
        this.slideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 0, offsetY);
        // With the fade's duration and no start offset, the slide runs alongside the fade.
        this.slideAnimation.setDuration(this.fadeAnimation.getDuration());
        this.addAnimation(this.slideAnimation);
    }
}
