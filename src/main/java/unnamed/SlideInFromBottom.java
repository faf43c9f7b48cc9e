/*
 * Moves a view from its place down by one of its own heights (type 1) over 250 ms; with no
 * fill-after it shows at its place again once the animation ends.
 */
package unnamed;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideInFromBottom extends AnimationSet {
    private TranslateAnimation slideAnimation;

    public SlideInFromBottom() {
        super(true);

        this.slideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        this.slideAnimation.setDuration(250L);
        this.addAnimation(this.slideAnimation);
    }
}
