/*
 * Fades a view in over 250 ms with no delay and keeps the final opaque state.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

public class FadeInAnimation
  extends AnimationSet
{
  private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);

  public FadeInAnimation()
  {
    super(true);
    this.fadeInAnimation.setDuration(250L);
    addAnimation(this.fadeInAnimation);
    setFillAfter(true);
  }
}
