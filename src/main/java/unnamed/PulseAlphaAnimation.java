package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

/**
 * Pairs a 500 ms fade from full to 0.3 alpha with a 500 ms fade back to full.
 */
public class PulseAlphaAnimation
  extends AnimationSet
{
  private AlphaAnimation fadeDownAnimation = new AlphaAnimation(1.0F, 0.3F);
  private AlphaAnimation fadeUpAnimation;
  
  public PulseAlphaAnimation(int offset)
  {
    super(true);
    this.fadeDownAnimation.setDuration(500L);
    addAnimation(this.fadeDownAnimation);
    this.fadeUpAnimation = new AlphaAnimation(0.3F, 1.0F);
    this.fadeUpAnimation.setDuration(500L);
    addAnimation(this.fadeUpAnimation);
  }
}
