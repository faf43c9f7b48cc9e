/*
 * Shows a DoubleClickAnimationView in a PopupWindow anchored below a view and plays its animation.
 * The popup is dismissed when the animation ends, when its content is touched, or when Back is
 * pressed. Construction measures the view and stores its size in the static W and H, which all
 * instances share and each new instance overwrites.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.wework.msg.views.DoubleClickAnimationView;

public class DoubleClickPopup implements DoubleClickAnimationView.AnimationListener
{
  private Context mContext;
  private DoubleClickAnimationView doubleClickView = null;
  private PopupWindow mPopupWindow = null;
  /**
   * Start as 80dp in pixels and are replaced by the measured size whenever an instance is
   * constructed.
   */
  public static int W = ResourceUtils.dip2px(80.0F);
  public static int H = ResourceUtils.dip2px(80.0F);
  
  public DoubleClickPopup(final Context mContext) {
    super();
    this.mContext = mContext;
    this.doubleClickView = new DoubleClickAnimationView(this.mContext);
    this.mPopupWindow = new PopupWindow((View)this.doubleClickView, -2, -2, true);
    // Below SDK 21 the view is not measured here, so W and H read its measured size as it stands.
    if (ResourceUtils.getSdkInt() >= 21) {
      this.doubleClickView.measure(-2, -2);
    }
    DoubleClickPopup.W = this.doubleClickView.getMeasuredWidth();
    DoubleClickPopup.H = this.doubleClickView.getMeasuredHeight();
    this.mPopupWindow.getContentView().setOnTouchListener((View.OnTouchListener)new View.OnTouchListener() {
      public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Any touch on the content dismisses the popup; returning false lets the event carry on.
        if (DoubleClickPopup.this.isShowing()) {
          DoubleClickPopup.this.dismiss();
        }
        return false;
      }
    });
    this.mPopupWindow.getContentView().setOnKeyListener((View.OnKeyListener)new View.OnKeyListener() {
      public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so Back dismisses the popup on
        // press.
        if (4 == keyCode && keyEvent.getAction() == 0) {
          DoubleClickPopup.this.onBackClick();
        }
        return false;
      }
    });
    this.mPopupWindow.getContentView().setFocusableInTouchMode(false);
    this.mPopupWindow.getContentView().setFocusable(false);
    // The window is made non-focusable and non-touchable, and update applies these settings to it.
    this.mPopupWindow.setFocusable(false);
    this.mPopupWindow.setTouchable(false);
    this.mPopupWindow.setOutsideTouchable(false);
    this.mPopupWindow.update();
    this.doubleClickView.setListener((DoubleClickAnimationView.AnimationListener)this);
  }
  
  public void dismiss() {
    if (this.isShowing()) {
      this.mPopupWindow.dismiss();
    }
  }
  
  public boolean isShowing() {
    return this.mPopupWindow.isShowing();
  }
  
  public void onAnimationEnd() {
    this.dismiss();
  }
  
  protected void onBackClick() {
    this.dismiss();
  }
  
  /**
   * Offsets are relative to the anchor's bottom-left corner, as in PopupWindow.showAsDropDown. The
   * animation starts after the window is shown, and onAnimationEnd closes it.
   */
  public void show(final View view, final int xOffset, final int yOffset) {
    this.mPopupWindow.showAsDropDown(view, xOffset, yOffset);
    this.doubleClickView.playAnimation();
  }
}
