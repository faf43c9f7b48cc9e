/*
 * Slides a view from offsetY absolute pixels away back to its own place over 250 ms, with
 * fill-after on.
 */
package unnamed;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideInFromOffsetYAlt extends AnimationSet {
    private TranslateAnimation slideAnimation;

    public SlideInFromOffsetYAlt(int offsetY) {
        super(true);

        this.slideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, offsetY, 1, 0.0f);
        this.slideAnimation.setDuration(250L);
        this.addAnimation(this.slideAnimation);
        this.setFillAfter(true);
    }
}
