package unnamed;

import android.content.Context;

import com.tencent.pb.emoji.ui.AbsHScrollExpressionPanel;

/** What the emoji input asks of the app: an expression panel, and the expression in a text. */
public interface ExpressionPanelFactory {

    AbsHScrollExpressionPanel createExpressionPanel(Context context, boolean grid, int height, boolean line,
                                                    ExpressionSelectedListener listener);

    ExpressionSpan getExpressionSpan(CharSequence message, int type);
}
