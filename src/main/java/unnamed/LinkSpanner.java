package unnamed;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Makes part of a text a link: drawn in a colour without underline, its tap going to a listener.
 */
public final class LinkSpanner {

    private LinkSpanner() {
    }

    public static void setClickableSpan(View.OnClickListener listener, int color, Spannable text, int start, int end, int flags) {
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, flags);
    }
}
