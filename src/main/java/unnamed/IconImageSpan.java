package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An icon drawn in a line of text in place of the text it covers, centred on the line. */
public class IconImageSpan extends ImageSpan {

    public IconImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int shift = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, shift);
        drawable.draw(canvas);
        canvas.restore();
    }
}
