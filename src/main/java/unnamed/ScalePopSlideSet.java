/*
 * Shrinks a view slightly, moves it by slideOffset pixels while scaling it back up, pauses, then
 * slides it up by 1.3 of its own heights. One shared accelerate-decelerate curve drives every
 * step, and the end state is held.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class ScalePopSlideSet extends AnimationSet {
    private ScaleAnimation scaleDownAnimation;
    private ScaleAnimation scaleUpAnimation;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;

    public ScalePopSlideSet(float slideOffset) {
        super(true);

        // Type 1 with 0.5 and 0.5 pivots the scale at the view's own center.
        this.scaleDownAnimation = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, 1, 0.5f, 1, 0.5f);
        this.scaleDownAnimation.setDuration(200L);
        this.slideInAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, 0.0f, 0, slideOffset);
        this.slideInAnimation.setStartOffset(this.scaleDownAnimation.getDuration() + this.scaleDownAnimation.getStartOffset());
        this.slideInAnimation.setDuration(300L);
        // Starts with the slide at 200 ms; composed with the held 0.95 it ends at 0.95 × 1.05 =
        // 0.9975 scale.
        this.scaleUpAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, 1, 0.5f, 1, 0.5f);
        this.scaleUpAnimation.setStartOffset(this.slideInAnimation.getStartOffset());
        this.scaleUpAnimation.setDuration(200L);
        this.slideOutAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.3f);
        this.slideOutAnimation.setDuration(500L);
        // Starts at 300 + 300 + 200 = 800 ms, after a 300 ms pause following the slide, and ends
        // at 1300 ms.
        this.slideOutAnimation.setStartOffset(this.slideInAnimation.getDuration() + 300L + this.slideInAnimation.getStartOffset());

        this.addAnimation(this.scaleDownAnimation);
        this.addAnimation(this.scaleUpAnimation);
        this.addAnimation(this.slideInAnimation);
        this.addAnimation(this.slideOutAnimation);
        this.setInterpolator(new AccelerateDecelerateInterpolator());
        this.setFillAfter(true);
    }
}
