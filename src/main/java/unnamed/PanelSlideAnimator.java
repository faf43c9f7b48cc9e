/*
 * Plays a short dip on a panel and reports the requested visibility midway. The view slides down
 * by its own height over 100 ms and then reverses over another 100 ms. The repeat callback fires
 * at the bottom of the slide, and there the callback receives the value that was passed to start.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PanelSlideAnimator implements Animation.AnimationListener {

  public interface VisibilityCallback {
    void onVisibilityChanged(boolean visible);
  }

  // 面板本身
  private View mView;

  // 面板显示状态变化时的回调接口
  private VisibilityCallback listener;

  private boolean mShow = false;
  /**
   * A single animation instance is reused by every start call.
   */
  private Animation animation;

  /**
   * @param view 执行动画的面板
   * @param listener 显示状态变化时通知你的动画回调
   */
  public PanelSlideAnimator(View view, VisibilityCallback listener) {
    mView = view;
    this.listener = listener;
    // 向下平移自身高度，再反向回到原位
    animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 1.0f);
    animation.setAnimationListener(this);
    animation.setDuration(100);
    animation.setRepeatMode(Animation.REVERSE);
    animation.setRepeatCount(1);
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    // 动画到达底部、开始反向时通知回调
    if (listener != null) {
      listener.onVisibilityChanged(mShow);
    }
  }

  public void start(boolean visible) {
    // The flag is set before restarting so that the repeat callback reports the latest request;
    // clearing first restarts the dip from the top if a run is still in progress.
    mShow = visible;
    mView.clearAnimation();
    mView.startAnimation(animation);
  }
}
