package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of a message row; setTextFlags sets the paint flags (e.g. underline).
 */
public class MessageItemTextView extends TextView {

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
}
