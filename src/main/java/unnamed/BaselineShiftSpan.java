/*
 * Span that moves text up or down by half the difference between the paint's text size and a size
 * resolved through the span chain, plus a fixed offset. The shift is applied for both drawing and
 * measuring, so layout and rendering see the same baseline.
 */
package unnamed;

import android.text.TextPaint;

public class BaselineShiftSpan extends ChainedSpan
{
    static final class SizeHolder implements ChainedSpan.Result
    {
        float size;

        private SizeHolder()
        {
        }
    }

    private float baselineOffset;
    private float textSize;
    /**
     * One holder per span is reused on every pass; resolve writes this span's last recorded text
     * size into it.
     */
    private SizeHolder sizeHolder = new SizeHolder();

    public BaselineShiftSpan(int baselineOffset, ChainedSpan parent)
    {
        super(parent);
        this.baselineOffset = baselineOffset;
    }

    private void applyBaselineShift(TextPaint paint)
    {
        // Recorded before the chain is resolved, so resolve can report this span's size.
        textSize = paint.getTextSize();
        ChainedSpan.Result result = resolveChain(sizeHolder);
        if (result == null)
        {
            return;
        }

        if (result instanceof SizeHolder)
        {
            // Example: paint size 41 and resolved size 30 give 11 / 2 = 5.5, truncated to 5, and
            // then baselineOffset is added; the total adds to any shift already on the paint.
            float heightOffset = (paint.getTextSize() - ((SizeHolder) result).size);
            // shift by half the height difference
            paint.baselineShift += ((int) (heightOffset / 2) + baselineOffset);
        }
    }

    @Override
    protected Result resolve(Result parent)
    {
        if (parent instanceof SizeHolder)
        {
            ((SizeHolder) parent).size = textSize;
            return parent;
        }
        return null;
    }

    public void updateDrawState(TextPaint paint)
    {
        applyBaselineShift(paint);
    }

    public void updateMeasureState(TextPaint paint)
    {
        applyBaselineShift(paint);
    }
}
