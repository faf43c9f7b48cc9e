package unnamed;

import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView as an over-scroll target: at its start when it cannot scroll up, at its end when it
 * cannot scroll down.
 */
public class ScrollViewOverScrollTarget implements OverScrollTarget {
    private final ScrollView scrollView;

    public ScrollViewOverScrollTarget(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public View getView() {
        return scrollView;
    }

    @Override
    public boolean isInAbsoluteStart() {
        return !scrollView.canScrollVertically(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !scrollView.canScrollVertically(1);
    }
}
