/*
 * Slides a view from offsetY absolute pixels away (type 0) back to its place and fades it in, the
 * two steps timed separately.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class FadeInThenSlideIn extends AnimationSet {
    private AlphaAnimation fadeAnimation;
    private TranslateAnimation slideAnimation;

    public FadeInThenSlideIn(int offsetY) {
        super(true);

        this.fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.fadeAnimation.setDuration(100L);
        this.fadeAnimation.setStartOffset(300L);
        this.addAnimation(this.fadeAnimation);
        this.slideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, offsetY, 1, 0.0f);
        this.slideAnimation.setDuration(250L);
        // This overwrites the 250 ms above with the fade's 100 ms; with no start offset the slide
        // runs from 0 to 100 ms, while the fade runs from 300 to 400 ms.
        this.slideAnimation.setDuration(this.fadeAnimation.getDuration());
        this.addAnimation(this.slideAnimation);
    }
}
