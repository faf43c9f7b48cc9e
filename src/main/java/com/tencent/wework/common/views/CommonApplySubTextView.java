package com.tencent.wework.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The digest text of an entry: one text cut to a number of lines, or several lines shown one
 * under the other.
 */
public class CommonApplySubTextView extends TextView {

    public CommonApplySubTextView(Context context) {
        super(context);
    }

    public CommonApplySubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text in at most maxLines lines, ending in "…" when it is longer. */
    public void setText(CharSequence text, int maxLines) {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(maxLines);
        setText(text);
    }

    /** Shows each of the lines on a line of its own. */
    public void setMultiText(CharSequence[] lines) {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(Math.max(1, lines.length));
        setText(TextUtils.join("\n", lines));
    }
}
