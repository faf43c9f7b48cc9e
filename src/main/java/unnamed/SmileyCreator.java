package unnamed;

import java.util.List;

/** Gives an expression panel its expressions; notifyDataSetChanged has the panel show them anew. */
public abstract class SmileyCreator {

    private Runnable mObserver;

    public abstract List<ExpressionManager.ExpressionItem> getExpressions();

    /** The panel that shows this creator's expressions. */
    public void setObserver(Runnable observer) {
        mObserver = observer;
    }

    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }
}
