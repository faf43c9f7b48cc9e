/*
 * Fades from opaque to transparent between 200 and 400 ms after start and holds the result.
 */
package unnamed;

import android.view.animation.AlphaAnimation;

public class FadeOutAlphaAnimation
  extends AlphaAnimation
{
  public FadeOutAlphaAnimation()
  {
    super(1.0F, 0.0F);
    setStartOffset(200L);
    setDuration(200L);
    setFillAfter(true);
  }
}
