/*
 * Fades in and slides up together: both wait 200 ms and then run 250 ms, and the set holds the end
 * state.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class DelayedFadeInSlideUpAnimation
  extends AnimationSet
{
  private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
  private TranslateAnimation slideAnimation;
  
  public DelayedFadeInSlideUpAnimation()
  {
    super(true);
    this.fadeInAnimation.setStartOffset(200L);
    this.fadeInAnimation.setDuration(250L);
    // Y starts one full parent height below (type 2, relative to parent) and ends at the view's
    // own place (type 1, 0); X stays put.
    this.slideAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 2, 1.0F, 1, 0.0F);
    this.slideAnimation.setStartOffset(this.fadeInAnimation.getStartOffset());
    this.slideAnimation.setDuration(this.fadeInAnimation.getDuration());
    addAnimation(this.fadeInAnimation);
    addAnimation(this.slideAnimation);
    setFillAfter(true);
  }
}
