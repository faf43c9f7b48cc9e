package unnamed;

import android.view.View;

/**
 * A scrolling view that an OverScrollDecorator pulls past its ends.
 */
public interface OverScrollTarget {
    View getView();

    /** Whether the content shows its very top, so a pull down over-scrolls. */
    boolean isInAbsoluteStart();

    /** Whether the content shows its very bottom, so a pull up over-scrolls. */
    boolean isInAbsoluteEnd();
}
