/*
 * Fades out over 700 ms after a 500 ms offset, so it ends 1200 ms after start and stays
 * transparent.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

public class LongDelayFadeOutAnimation
  extends AnimationSet
{
  private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
  
  public LongDelayFadeOutAnimation()
  {
    super(true);
    this.fadeOutAnimation.setStartOffset(500L);
    this.fadeOutAnimation.setDuration(700L);
    addAnimation(this.fadeOutAnimation);
    setFillAfter(true);
  }
}
