package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * Counts the lines a text takes at a text size in a width, with the parts that its character
 * counters find marked in their colours (and tappable where a click listener is given).
 */
public class StringCounter {

    private final SpannableString text;
    private final int textSize;
    private final int width;

    public StringCounter(CharSequence text, int textSize, int width) {
        this.text = new SpannableString(text == null ? "" : text);
        this.textSize = textSize;
        this.width = width;
    }

    /** Marks what the counter finds in color; a tap on a mark goes to listener when there is one. */
    public void addCharCounter(CharacterCounter counter, int color, final View.OnClickListener listener) {
        int[] ranges = counter.find(text);
        for (int i = 0; i + 1 < ranges.length; i += 2) {
            text.setSpan(new ForegroundColorSpan(color), ranges[i], ranges[i + 1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }
                }, ranges[i], ranges[i + 1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** The marked text. */
    public CharSequence getText() {
        return text;
    }

    /** The number of lines the marked text takes in the width. */
    public int getExpectLineCount() {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        return layout.getLineCount();
    }
}
