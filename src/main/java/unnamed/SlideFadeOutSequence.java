/*
 * Nudges a view down a little, then pulls it up while fading it out, ending fully transparent and
 * raised. One accelerate-decelerate curve drives every step, and the end state is held.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideFadeOutSequence extends AnimationSet {
    private TranslateAnimation firstSlideAnimation;
    private TranslateAnimation middleSlideAnimation;
    private AlphaAnimation fadeAnimation;

    public SlideFadeOutSequence() {
        super(true);

        this.firstSlideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 0.08f);
        this.firstSlideAnimation.setDuration(250L);
        // Starts at 250 ms; the -0.8 is in parent heights (type 2) and adds to the first step's
        // held 0.08 of the view's own height.
        this.middleSlideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 2, -0.8f);
        this.middleSlideAnimation.setStartOffset(this.firstSlideAnimation.getDuration() + this.firstSlideAnimation.getStartOffset());
        this.middleSlideAnimation.setDuration(250L);

        this.fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Copies the middle slide's timing, so the fade runs from 250 to 500 ms alongside it.
        this.fadeAnimation.setDuration(this.middleSlideAnimation.getDuration());
        this.fadeAnimation.setStartOffset(this.middleSlideAnimation.getStartOffset());

        this.addAnimation(this.firstSlideAnimation);
        this.addAnimation(this.middleSlideAnimation);
        this.addAnimation(this.fadeAnimation);
        this.setInterpolator(new AccelerateDecelerateInterpolator());
        this.setFillAfter(true);
    }
}
