/*
 * Moves a view up by distance1 pixels, then down past its place to end distance2 pixels below it,
 * pauses, and finally slides it down by 1.8 of its own heights, holding the end.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideBounceFloat extends AnimationSet {
    private TranslateAnimation firstSlideAnimation;
    private TranslateAnimation secondSlideAnimation;
    private TranslateAnimation thirdSlideAnimation;

    public SlideBounceFloat(float distance1, float distance2) {
        super(true);

        this.firstSlideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, 0.0f, 0, -distance1);
        this.firstSlideAnimation.setDuration(200L);
        // Runs from 200 to 500 ms and cancels the held -distance1, leaving a net +distance2: 10
        // and 5 give -10, then +15, ending 5 px down.
        this.secondSlideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, 0.0f, 0, distance1 + distance2);
        this.secondSlideAnimation.setStartOffset(this.firstSlideAnimation.getDuration());
        this.secondSlideAnimation.setDuration(300L);
        this.thirdSlideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.8f);
        // Starts at 300 + 300 + 200 = 800 ms, after a 300 ms pause, and ends at 1300 ms.
        this.thirdSlideAnimation.setStartOffset(this.secondSlideAnimation.getDuration() + 300L + this.secondSlideAnimation.getStartOffset());
        this.thirdSlideAnimation.setDuration(500L);
        this.addAnimation(this.firstSlideAnimation);
        this.addAnimation(this.secondSlideAnimation);
        this.addAnimation(this.thirdSlideAnimation);
        this.setInterpolator(new AccelerateDecelerateInterpolator());
        this.setFillAfter(true);
    }
}
