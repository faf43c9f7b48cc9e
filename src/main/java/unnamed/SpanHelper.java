package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Texts shown highlighted, in the link colour. */
public final class SpanHelper {

    private SpanHelper() {
    }

    public static CharSequence highlight(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(LinkColor.DEFAULT_COLOR), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
