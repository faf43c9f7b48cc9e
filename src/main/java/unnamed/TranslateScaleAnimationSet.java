/*
 * Extends the fade-out set with an upward slide and a horizontal stretch, so the view rises,
 * widens and then fades within about 430 ms.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class TranslateScaleAnimationSet extends FadeOutAnimationSet {

    public TranslateScaleAnimationSet() {
        super();
        // Moves the view up by 0.88 of its own height over 0 to 400 ms; the x offset stays 0.
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.88f);
        translate.setDuration(400);
        addAnimation(translate);

        // Widens the view from 1x to 1.5x about its top centre over 266 to 400 ms, alongside the
        // dim, while the height stays unchanged.
        ScaleAnimation scale = new ScaleAnimation(1.f, 1.5f, 1.f, 1.f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        scale.setStartOffset(226 + 40);
        scale.setDuration(134);
        addAnimation(scale);
    }
}
