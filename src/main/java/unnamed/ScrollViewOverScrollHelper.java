/*
 * Wraps a ScrollView in an over-scroll target and decorator that report each Y offset to the given
 * listener, and returns the decorator as the controller.
 */
package unnamed;

import android.widget.ScrollView;

public class ScrollViewOverScrollHelper extends OverScrollDecoratorBase {
    public static OverScrollController setUpOverScrollAndListener(ScrollView scrollView, JobSummaryOverScrollDecorator.OffsetChangeListener listener) {
        return new JobSummaryOverScrollDecorator(new ScrollViewOverScrollTarget(scrollView), listener);
    }
}
