/*
 * Moves a view up by half its parent's height (type 2) over 250 ms and holds that position
 * afterwards.
 */
package unnamed;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideUpFade extends AnimationSet {
    public SlideUpFade() {
        super(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, 0.0f, 2, -0.5f);
        translateAnimation.setDuration(250L);
        this.addAnimation(translateAnimation);
        this.setFillAfter(true);
    }
}
