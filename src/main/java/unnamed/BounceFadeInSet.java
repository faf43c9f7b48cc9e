/*
 * Builds a drop-in entrance: the view falls from one and a half of its own heights above its
 * place, overshoots slightly, settles back, and fades in across both moves. Every step is timed
 * off the first slide's 300 ms offset and 200 ms duration, so changing those shifts the whole
 * sequence.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class BounceFadeInSet extends AnimationSet {
    private TranslateAnimation firstSlideAnimation;
    private TranslateAnimation secondSlideAnimation;
    private AlphaAnimation fadeAnimation;

    public BounceFadeInSet() {
        // Passing false means the set shares no interpolator, so each child keeps its own
        // decelerate or accelerate curve.
        super(false);

        this.firstSlideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.5f, 1, 0.06f);
        this.firstSlideAnimation.setStartOffset(300L);
        this.firstSlideAnimation.setDuration(200L);
        this.firstSlideAnimation.setInterpolator(new DecelerateInterpolator());
        // Type 1 is Animation.RELATIVE_TO_SELF; composed with the first slide's 0.06 end, which
        // the set's fill-after holds, this -0.06 brings the view back to zero offset.
        this.secondSlideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -0.06f);
        // The offset is the first step's 300 ms start offset plus its 200 ms duration, so this
        // starts at 500 ms, after the drop at 300–500 ms.
        this.secondSlideAnimation.setStartOffset(this.firstSlideAnimation.getStartOffset() + this.firstSlideAnimation.getDuration());
        this.secondSlideAnimation.setDuration(300L);
        this.secondSlideAnimation.setInterpolator(new AccelerateInterpolator());
        this.fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.fadeAnimation.setStartOffset(this.firstSlideAnimation.getStartOffset());
        // The fade runs from 300 to 800 ms (200 + 300 ms long), spanning both slides.
        this.fadeAnimation.setDuration(this.firstSlideAnimation.getDuration() + this.secondSlideAnimation.getDuration());
        this.addAnimation(this.firstSlideAnimation);
        this.addAnimation(this.secondSlideAnimation);
        this.addAnimation(this.fadeAnimation);
        this.setFillAfter(true);
    }
}
