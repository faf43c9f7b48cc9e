/*
 * Draws a drawable inline in place of a span of text and cuts the font metrics of each line the
 * span covers to a third.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.drawable.Drawable;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;

public class DrawableSpan extends ReplacementSpan implements LineHeightSpan {
    private Drawable mDrawable;
    private int mHeight;
    private int mWidth;

    public DrawableSpan(Drawable p_Drawable, int p_Width, int p_Height) {
        this.mHeight = p_Height;
        this.mWidth = p_Width;
        this.mDrawable = p_Drawable;
    }

    public void chooseHeight(CharSequence text, int start, int end, int spanstartv,
                             int v, FontMetricsInt fm) {
        // Integer division truncates toward zero, so an ascent of -31 becomes -10 and a descent of
        // 8 becomes 2.
        fm.top /= 3;
        fm.ascent /= 3;
        fm.bottom /= 3;
        fm.descent /= 3;
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // Placed 12 pixels below the line top at the stored size; the advance comes from getSize,
        // which returns the measured text width, not mWidth.
        this.mDrawable.setBounds((int) x, top + 12, (int) x + this.mWidth, (top + this.mHeight) + 12);
        this.mDrawable.draw(canvas);
    }

    public int getSize(Paint paint, CharSequence charSequence, int start, int end,
                       FontMetricsInt fm) {
        return (int) paint.measureText(charSequence, start, end);
    }
}
