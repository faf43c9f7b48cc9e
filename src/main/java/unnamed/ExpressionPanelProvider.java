/*
 * Builds the horizontally scrolling emoji panel for the input layout and looks up expression spans
 * through the message service.
 */
package unnamed;

import android.content.Context;

import com.tencent.pb.emoji.ui.AbsHScrollExpressionPanel;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.views.HScrollExpressionPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@KeepAnnotation
public final class ExpressionPanelProvider implements ExpressionPanelFactory {

    public ExpressionPanelProvider() {
    }

    @NotNull
    public AbsHScrollExpressionPanel createExpressionPanel(Context context, Boolean grid, int height, Boolean line, ExpressionSelectedListener listener) {
        // Unboxes the flags and delegates; a null grid or line throws a NullPointerException
        // during unboxing.
        return this.createExpressionPanel(context, grid.booleanValue(), height, line.booleanValue(), listener);
    }

    @NotNull
    public AbsHScrollExpressionPanel createExpressionPanel(@NotNull Context context, boolean grid, int height, boolean line, @NotNull ExpressionSelectedListener listener) {
        Preconditions.checkParameter(context, "context");
        Preconditions.checkParameter(listener, "listener");
        HScrollExpressionPanel panel = new HScrollExpressionPanel(context, grid);
        // 8 is View.GONE, so the panel starts hidden while it is set up.
        panel.setVisibility(8);
        // Called here by hand because the panel is constructed in code rather than inflated.
        panel.onFinishInflate();
        panel.initLayout(3, 7, 100, height, 0);
        DefaultSmileyCreator smileyCreator = new DefaultSmileyCreator();
        panel.setSmileyCreator((SmileyCreator) smileyCreator);
        smileyCreator.notifyDataSetChanged();
        panel.setDrawTopLine(line);
        panel.setOnExpressionSelectedListener(listener);

        return (AbsHScrollExpressionPanel) panel;
    }

    @Nullable
    public ExpressionSpan getExpressionSpan(@NotNull CharSequence message, int type) {
        return IMsg.get().getExpressionSpan(message, type);
    }
}
