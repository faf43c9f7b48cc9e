/*
 * Moves a view from offsetY pixels (type 0, absolute) away back to its place over 250 ms, and
 * fill-after holds the end.
 */
package unnamed;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideInFromOffsetY extends AnimationSet {
    private TranslateAnimation slideAnimation;

    public SlideInFromOffsetY(int offsetY) {
        super(true);

        this.slideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, offsetY, 1, 0.0f);
        this.slideAnimation.setDuration(250L);
        this.addAnimation(this.slideAnimation);
        this.setFillAfter(true);
    }
}
