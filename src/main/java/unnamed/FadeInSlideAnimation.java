/*
 * Fades in over 250 ms while sliding vertically from offsetY pixels to the view's own position,
 * and holds the end state.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class FadeInSlideAnimation
  extends AnimationSet
{
  private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
  private TranslateAnimation slideAnimation;
  
  public FadeInSlideAnimation(int offsetY)
  {
    super(true);
    this.fadeInAnimation.setDuration(250L);
    addAnimation(this.fadeInAnimation);
    // Type 0 makes offsetY absolute pixels, so offsetY 40 starts the view 40 px below its place.
    this.slideAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 0, offsetY, 1, 0.0F);
    this.slideAnimation.setDuration(250L);
    this.slideAnimation.setDuration(this.fadeInAnimation.getDuration());
    addAnimation(this.slideAnimation);
    setFillAfter(true);
  }
}
