/*
 * Moves the view from an absolute offsetY pixels back to its layout position over 250 ms;
 * fill-after keeps the final state.
 */
package unnamed;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideInFromOffsetYPlain extends AnimationSet {
    private TranslateAnimation slideAnimation;

    public SlideInFromOffsetYPlain(int offsetY) {
        super(true);

        this.slideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, offsetY, 1, 0.0f);
        this.slideAnimation.setDuration(250L);
        this.addAnimation(this.slideAnimation);
        this.setFillAfter(true);
    }
}
