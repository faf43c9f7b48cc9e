// Stands in for moai.ocr.view.common.Loading (the document-scanning library's loading spinner),
// which no registry serves: an indeterminate spinner that turns until stopAnim.
package moai.ocr.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class Loading extends ProgressBar {

    public Loading(Context context) {
        this(context, (AttributeSet) null);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** A spinner of the given style (1 small, others normal). */
    public Loading(Context context, int style) {
        super(context, null, style == 1 ? android.R.attr.progressBarStyleSmall : android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }

    /** Stops turning. */
    public void stopAnim() {
        setIndeterminate(false);
    }
}
