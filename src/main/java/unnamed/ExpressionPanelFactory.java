package unnamed;

import android.content.Context;

import com.tencent.pb.emoji.ui.AbsHScrollExpressionPanel;

/** Makes the expression panel of the input bar and the spans of expressions in text. */
public interface ExpressionPanelFactory {

    AbsHScrollExpressionPanel createExpressionPanel(Context context, Boolean grid, int height, Boolean line,
                                                    ExpressionSelectedListener listener);

    AbsHScrollExpressionPanel createExpressionPanel(Context context, boolean grid, int height, boolean line,
                                                    ExpressionSelectedListener listener);

    ExpressionSpan getExpressionSpan(CharSequence message, int type);
}
