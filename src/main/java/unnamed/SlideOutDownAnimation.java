/*
 * Slides a view down by one full parent height (type 2) over 250 ms. No fill-after is set, so the
 * moved position is not kept after it ends.
 */
package unnamed;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class SlideOutDownAnimation
  extends AnimationSet
{
  public SlideOutDownAnimation()
  {
    super(true);
    TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 2, 1.0F);
    translateAnimation.setDuration(250L);
    addAnimation(translateAnimation);
  }
}
