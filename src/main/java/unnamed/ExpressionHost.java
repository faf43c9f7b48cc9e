package unnamed;

/**
 * A text view that shows expression spans; their size is its text size times this rate.
 */
public interface ExpressionHost {

    float getDrawableSpanScalRate();
}
