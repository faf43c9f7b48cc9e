package unnamed;

import android.content.Context;
import android.os.Build;

@SuppressWarnings("deprecation")
public abstract class ScrollerCompat {

  /**
   * Call this when you want to know the new location.  If it returns true,
   * the animation is not yet finished.
   */
  public abstract boolean computeScrollOffset();

  /**
   * Returns whether the scroller has finished scrolling.
   *
   * @return True if the scroller has finished scrolling, false otherwise.
   */
  public abstract boolean isFinished();

  /**
   * Force the finished field to a particular value.
   *
   * @param finished The new finished value.
   */
  public abstract void forceFinished(boolean finished);

  /**
   * Returns the current X offset in the scroll.
   *
   * @return The new X offset as an absolute distance from the origin.
   */
  public abstract int getCurrX();

  /**
   * Returns the current Y offset in the scroll.
   *
   * @return The new Y offset as an absolute distance from the origin.
   */
  public abstract int getCurrY();

  public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

  /**
   * Returns a new instance on every call.
   */
  public static ScrollerCompat create(Context context) {
    // The implementation is chosen by API level: below GINGERBREAD (9), then below
    // ICE_CREAM_SANDWICH (14), then everything from 14 upward.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
      return new CupcakeScroller(context);
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      return new GingerbreadScroller(context);
    } else {
      return new IcsScroller(context);
    }
  }

}
