/*
 * Fades out over 100 ms while sliding vertically from the view's place to offsetY pixels away, and
 * holds the end state.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class FadeOutSlideAnimation
  extends AnimationSet
{
  private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
  private TranslateAnimation slideAnimation;
  
  public FadeOutSlideAnimation(int offsetY)
  {
    super(true);
    this.fadeOutAnimation.setDuration(100L);
    addAnimation(this.fadeOutAnimation);
    // The start is 0 relative to self and the end is an absolute offsetY (type 0), so a negative
    // offsetY moves the view up.
    this.slideAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 0, offsetY);
    this.slideAnimation.setDuration(this.fadeOutAnimation.getDuration());
    addAnimation(this.slideAnimation);
    setFillAfter(true);
  }
}
