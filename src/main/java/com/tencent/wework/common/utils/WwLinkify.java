package com.tencent.wework.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Makes part of a text a link with a colour, and another colour while it is pressed.
 */
public final class WwLinkify {

    private WwLinkify() {
    }

    /** A copy of the text whose [start, end) is the link. */
    public static SpannableString setSpanWithAction(CharSequence text, int start, int end, int color, int pressedColor,
                                                    View.OnClickListener listener) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.drawableState != null && contains(ds.drawableState, android.R.attr.state_pressed) ? pressedColor : color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static CharSequence linkify(CharSequence text, int start, int end, int color, int pressedColor, View.OnClickListener listener) {
        return setSpanWithAction(text, start, end, color, pressedColor, listener);
    }

    private static boolean contains(int[] states, int state) {
        for (int s : states) {
            if (s == state) {
                return true;
            }
        }
        return false;
    }
}
