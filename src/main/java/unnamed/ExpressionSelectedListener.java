package unnamed;

/** Told which expression was picked on an expression panel. */
public interface ExpressionSelectedListener {

    void onExpressionSelected(ExpressionManager.ExpressionItem item);
}
