package unnamed;

import java.util.List;

/** The built-in expressions, in the panel order ExpressionManager keeps. */
public class DefaultSmileyCreator extends SmileyCreator {

    @Override
    public List<ExpressionManager.ExpressionItem> getExpressions() {
        return ExpressionManager.getInstance().getPannelList();
    }
}
