/*
 * A singleton movement method that decides which ClickableSpan a touch started on and hands only
 * the release of that same span to LinkMovementMethod. On press it records the span under the
 * finger and selects its text range as a highlight. On move it drops the span once the finger
 * leaves it. Any other action finishes the gesture, clicking only if the span survived, and then
 * resets. Because one instance is shared, activeSpan always describes the gesture most recently
 * seen by any text view using it.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ClickableLinkMovementMethod instance;

    /**
     * The span pressed in the current gesture, or null when no span was pressed or the finger left
     * it.
     */
    private ClickableSpan activeSpan;

    /** The one instance that the text views share. */
    public static ClickableLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovementMethod();
        }
        return instance;
    }

    /**
     * Maps view coordinates to a text offset. It removes the padding, adds the scroll, finds the
     * line at y and then the character at x. For example, a touch at x=50 with left padding 10 and
     * scrollX 0 reads x=40 within the line.
     */
    private ClickableSpan findClickedSpan(TextView tv, Spannable buf, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int left = tv.getTotalPaddingLeft();
        int top = tv.getTotalPaddingTop();

        x -= left;
        y -= top;

        x += tv.getScrollX();
        y += tv.getScrollY();

        Layout layout = tv.getLayout();

        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // A zero-width range returns every ClickableSpan covering that offset; only the first is
        // used.
        ClickableSpan[] links = buf.getSpans(off, off, ClickableSpan.class);

        return links.length > 0 ? links[0] : null;
    }

    public boolean hasActiveSpan() {
        return activeSpan != null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activeSpan = findClickedSpan(widget, buffer, event);

            if (activeSpan != null) {
                Selection.setSelection(buffer, buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Leaving the pressed span cancels it and clears the highlight, so lifting elsewhere
            // does not click.
            ClickableSpan span = findClickedSpan(widget, buffer, event);

            if (activeSpan != null && span != activeSpan) {
                activeSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Up, cancel and any other action reach LinkMovementMethod only while the original
            // span is still held, which is what fires its click.
            if (activeSpan != null) {
                super.onTouchEvent(widget, buffer, event);
            }

            activeSpan = null;
            Selection.removeSelection(buffer);
        }

        // True only while a press is held on a span; after the else branch it is always false.
        return activeSpan != null;
    }
}
