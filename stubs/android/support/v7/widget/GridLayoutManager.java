// Stands in for android.support.v7.widget.GridLayoutManager (support library v7 recyclerview), which
// no registry serves: lays the RecyclerView's items out in rows of spanCount spans, an item taking as
// many spans as its SpanSizeLookup says.
package android.support.v7.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GridLayoutManager extends LinearLayoutManager {

    int mSpanCount;
    SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mSpanCount = Math.max(1, spanCount);
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
        requestLayout();
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    @Override
    List<int[]> rows(int itemCount) {
        List<int[]> rows = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        int used = 0;
        for (int i = 0; i < itemCount; i++) {
            int span = Math.min(mSpanCount, Math.max(1, mSpanSizeLookup.getSpanSize(i)));
            if (used + span > mSpanCount) {
                rows.add(toArray(row));
                row.clear();
                used = 0;
            }
            row.add(i);
            used += span;
        }
        if (!row.isEmpty()) {
            rows.add(toArray(row));
        }
        return rows;
    }

    @Override
    float crossShare(int position) {
        return Math.min(mSpanCount, Math.max(1, mSpanSizeLookup.getSpanSize(position))) / (float) mSpanCount;
    }

    private static int[] toArray(List<Integer> list) {
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    /** How many spans the item at a position takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
