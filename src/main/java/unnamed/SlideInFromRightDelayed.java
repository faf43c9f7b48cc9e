/*
 * After a 100 ms delay, slides a view in from one of its own widths to the right to its place over
 * 250 ms, ending at 350 ms, with the end held.
 */
package unnamed;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideInFromRightDelayed extends AnimationSet {
    private TranslateAnimation slideAnimation;

    public SlideInFromRightDelayed() {
        super(true);

        this.slideAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        this.slideAnimation.setStartOffset(100L);
        this.slideAnimation.setDuration(250L);
        this.addAnimation(this.slideAnimation);
        this.setFillAfter(true);
    }
}
