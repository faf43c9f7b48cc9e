/*
 * Fades a view out over 250 ms after a 250 ms offset, so it ends 500 ms after start and stays
 * transparent.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

public class DelayedFadeOutAnimation
  extends AnimationSet
{
  private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);

  public DelayedFadeOutAnimation()
  {
    super(true);
    this.fadeOutAnimation.setStartOffset(250L);
    this.fadeOutAnimation.setDuration(250L);
    addAnimation(this.fadeOutAnimation);
    setFillAfter(true);
  }
}
