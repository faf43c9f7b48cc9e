/*
 * Fades a view in over the first 250 ms, then slides it up into place from 200 to 450 ms, with one
 * accelerate-decelerate curve for both and the end state held.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class FadeInSlideUp extends AnimationSet {
    private TranslateAnimation slideAnimation;
    private AlphaAnimation fadeAnimation;

    public FadeInSlideUp() {
        super(true);

        // Type 2 is RELATIVE_TO_PARENT, so the view starts 0.7 of its parent's height below its
        // place and stays there until the 200 ms offset passes.
        this.slideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 2, 0.7f, 1, 0.0f);

        this.slideAnimation.setStartOffset(200L);
        this.slideAnimation.setDuration(250L);

        this.fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.fadeAnimation.setDuration(250L);

        this.addAnimation(this.slideAnimation);
        this.addAnimation(this.fadeAnimation);
        this.setFillAfter(true);
        this.setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
