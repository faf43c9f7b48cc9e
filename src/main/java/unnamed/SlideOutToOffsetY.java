/*
 * Moves a view from its place to offsetY absolute pixels away over 250 ms, and fill-after keeps it
 * at that offset.
 */
package unnamed;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideOutToOffsetY extends AnimationSet {
    private TranslateAnimation slideAnimation;

    public SlideOutToOffsetY(int offsetY) {
        super(true);

        this.slideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 0, offsetY);
        this.slideAnimation.setDuration(250L);
        this.addAnimation(this.slideAnimation);
        this.setFillAfter(true);
    }
}
