/*
 * Moves a view down from its place by its parent's full height (type 2) over 250 ms, and
 * fill-after keeps it there.
 */
package unnamed;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideDownOut extends AnimationSet {
    private TranslateAnimation slideAnimation;

    public SlideDownOut() {
        super(true);

        this.slideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, 0.0f, 2, 1.0f);
        this.slideAnimation.setDuration(250L);
        this.addAnimation(this.slideAnimation);
        this.setFillAfter(true);
    }
}
