/*
 * Fades a view from transparent to opaque over 250 ms after a 200 ms offset, so it completes 450
 * ms after start.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

public class DelayedFadeInAnimation
  extends AnimationSet
{
  private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
  
  public DelayedFadeInAnimation()
  {
    super(true);
    this.fadeInAnimation.setStartOffset(200L);
    this.fadeInAnimation.setDuration(250L);
    addAnimation(this.fadeInAnimation);
  }
}
