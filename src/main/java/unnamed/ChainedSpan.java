/*
 * Text spans linked to a parent span; resolveChain passes a Result to the parent's resolve and
 * returns null when there is no parent.
 */
package unnamed;

import android.text.style.MetricAffectingSpan;

public abstract class ChainedSpan extends MetricAffectingSpan {

    private ChainedSpan parent;

    public ChainedSpan(ChainedSpan p) {
        parent = p;
    }

    protected abstract Result resolve(Result ret);

    protected final Result resolveChain(Result ret) {
        if (null == parent) {
            return null;
        } else {
            return parent.resolve(ret);
        }
    }

    public interface Result {
    }
}
