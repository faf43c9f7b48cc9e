package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of a message row; setTextFlags sets the paint flags (e.g. underline).
 */
public class MessageItemTextView extends TextView {

    /** What the message text views ask of the app; handed in at start (ViewInjectorInstaller). */
    private static unnamed.MessageTextDelegate sDelegate;

    public static void setMessageItemTextView(unnamed.MessageTextDelegate delegate) {
        sDelegate = delegate;
    }

    public MessageItemTextView(Context context) {
        super(context);
    }

    public MessageItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFlags(int flags) {
        setPaintFlags(flags);
    }

    /** Which kinds of text become links (Linkify masks); 0 none. */
    public void setAutoLinkMaskCompat(int mask) {
        setAutoLinkMask(mask);
        setText(getText());
    }

    /**
     * Told when the text's link is clicked, instead of opening it. The links are no click targets
     * of their own here: a click on the text is the click on its link (no intent or class to hand on).
     */
    public void setOnMessageIntentSpanLisener(final unnamed.OnIntentSpanClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onIntentSpanClick(null, null));
    }
}
