package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Edits of styled message text.
 */
public final class SpanUtil {

    private SpanUtil() {
    }

    /** Every occurrence of placeholder in content replaced by replacement; spans are kept. */
    public static CharSequence replace(CharSequence content, String placeholder, String replacement) {
        if (content == null || TextUtils.isEmpty(placeholder)) {
            return content;
        }
        String rep = replacement == null ? "" : replacement;
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        int i = TextUtils.indexOf(sb, placeholder, 0);
        while (i >= 0) {
            sb.replace(i, i + placeholder.length(), rep);
            i = TextUtils.indexOf(sb, placeholder, i + rep.length());
        }
        return sb;
    }

    /** The whole text in one colour. */
    public static CharSequence applyColorSpans(SpannableStringBuilder text, int color) {
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }
}
