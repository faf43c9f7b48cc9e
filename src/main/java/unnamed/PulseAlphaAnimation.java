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
    // Alphas in a set multiply, and the ended fade down holds 0.3: this lifts it back to full.
    this.fadeUpAnimation = new AlphaAnimation(1.0F, 1.0F / 0.3F);
    this.fadeUpAnimation.setDuration(500L);
    this.fadeUpAnimation.setStartOffset(500L);
    addAnimation(this.fadeUpAnimation);
  }
}
