// Stands in for android.support.v7.widget.LinearLayoutManager (support library v7 recyclerview), which
// no registry serves: lays the RecyclerView's items out in a vertical or horizontal line, binding only
// those that show and recycling those that scroll out.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mOrientation;
    boolean mReverseLayout;
    /** The first row shown and how far (pixels) it is scrolled past the start. */
    int mAnchorRow;
    int mAnchorOffset;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == VERTICAL
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    /** Rows of positions: one item a row here; the grid puts several in a row. */
    List<int[]> rows(int itemCount) {
        List<int[]> rows = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            rows.add(new int[]{i});
        }
        return rows;
    }

    /** The share of the cross extent that the item at this position takes in its row. */
    float crossShare(int position) {
        return 1f;
    }

    int spaceMain() {
        return mOrientation == VERTICAL ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int spaceCross() {
        return mOrientation == VERTICAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler);
    }

    /** Binds and places the rows from the anchor until the space is full; recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        RecyclerView rv = mRecyclerView;
        SparseArray<RecyclerView.ViewHolder> shown = new SparseArray<>();
        for (int i = rv.getChildCount() - 1; i >= 0; i--) {
            View child = rv.getChildAt(i);
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            if (holder != null && !holder.mDirty && holder.mPosition != RecyclerView.NO_POSITION) {
                shown.put(holder.mPosition, holder);
            } else {
                rv.detachItemView(child);
                recycler.recycleView(child);
            }
        }
        List<int[]> rows = rows(getItemCount());
        if (mAnchorRow >= rows.size()) {
            mAnchorRow = Math.max(0, rows.size() - 1);
            mAnchorOffset = 0;
        }
        // The rows before the anchor are off the screen: their views go back first, for reuse.
        int firstShown = rows.isEmpty() ? 0 : rows.get(mAnchorRow)[0];
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.keyAt(i) < firstShown) {
                View child = shown.valueAt(i).itemView;
                rv.detachItemView(child);
                recycler.recycleView(child);
                shown.removeAt(i);
            }
        }
        int space = spaceMain();
        int cross = spaceCross();
        int at = -mAnchorOffset;
        List<RecyclerView.ViewHolder> kept = new ArrayList<>();
        for (int r = mAnchorRow; r < rows.size() && at < space; r++) {
            int rowSize = 0;
            int crossAt = 0;
            for (int position : rows.get(r)) {
                RecyclerView.ViewHolder holder = shown.get(position);
                if (holder != null) {
                    shown.remove(position);
                } else {
                    holder = recycler.getHolderForPosition(position);
                    rv.attachItemView(holder.itemView);
                }
                kept.add(holder);
                int crossSize = (int) (cross * crossShare(position));
                int mainSize = place(holder.itemView, at, crossAt, crossSize);
                crossAt += crossSize;
                rowSize = Math.max(rowSize, mainSize);
            }
            at += rowSize;
        }
        for (int i = 0; i < shown.size(); i++) {
            View child = shown.valueAt(i).itemView;
            rv.detachItemView(child);
            recycler.recycleView(child);
        }
        rv.invalidate();
    }

    /** Measures one item to its slot; answers its extent along the line (margins and decorations in). */
    private int measureMain(View child, int crossSize) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect insets = mRecyclerView.getItemDecorInsets(child);
        lp.mDecorInsets.set(insets);
        int horizMargins = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
        int vertMargins = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
        if (mOrientation == VERTICAL) {
            child.measure(childSpec(crossSize - horizMargins, lp.width, true), childSpec(0, lp.height, false));
            return child.getMeasuredHeight() + vertMargins;
        }
        child.measure(childSpec(0, lp.width, false), childSpec(crossSize - vertMargins, lp.height, true));
        return child.getMeasuredWidth() + horizMargins;
    }

    /** Measures one item to its slot and lays it out; answers its extent along the line. */
    private int place(View child, int mainAt, int crossAt, int crossSize) {
        int mainSize = measureMain(child, crossSize);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        int mainStart = mReverseLayout ? spaceMain() - mainAt - mainSize : mainAt;
        int left, top;
        if (mOrientation == VERTICAL) {
            left = getPaddingLeft() + crossAt + lp.leftMargin + insets.left;
            top = getPaddingTop() + mainStart + lp.topMargin + insets.top;
        } else {
            left = getPaddingLeft() + mainStart + lp.leftMargin + insets.left;
            top = getPaddingTop() + crossAt + lp.topMargin + insets.top;
        }
        child.layout(left, top, left + w, top + h);
        return mainSize;
    }

    private static int childSpec(int available, int wanted, boolean bounded) {
        if (wanted >= 0) {
            return View.MeasureSpec.makeMeasureSpec(wanted, View.MeasureSpec.EXACTLY);
        }
        if (!bounded) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, available),
                wanted == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    @Override
    int[] measureContent(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Wrap content: the line's length is the items' total, measured one by one (bounded by the
        // spec's size so that a long list stops early).
        boolean vertical = mOrientation == VERTICAL;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int cross = View.MeasureSpec.getSize(crossSpec);
        int limit = View.MeasureSpec.getMode(mainSpec) == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : View.MeasureSpec.getSize(mainSpec);
        int total = 0;
        int maxCross = 0;
        for (int[] row : rows(getItemCount())) {
            int rowSize = 0;
            for (int position : row) {
                // An item on the screen is measured as it is; another is bound to a kept view for it.
                RecyclerView.ViewHolder shown = mRecyclerView.findViewHolderForAdapterPosition(position);
                RecyclerView.ViewHolder holder = shown != null ? shown : recycler.getHolderForPosition(position);
                View child = holder.itemView;
                // As in the layout (measureMain): the decorations (which may set the margins) first,
                // then the margins and insets count in the item's extent.
                Rect insets = mRecyclerView.getItemDecorInsets(child);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int horizMargins = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
                int vertMargins = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
                int crossSize = (int) (cross * crossShare(position));
                int cs = View.MeasureSpec.getMode(crossSpec) == View.MeasureSpec.UNSPECIFIED
                        ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        : childSpec(crossSize - (vertical ? horizMargins : vertMargins), vertical ? lp.width : lp.height, true);
                int ms = childSpec(0, vertical ? lp.height : lp.width, false);
                if (vertical) {
                    child.measure(cs, ms);
                } else {
                    child.measure(ms, cs);
                }
                rowSize = Math.max(rowSize, vertical ? child.getMeasuredHeight() + vertMargins : child.getMeasuredWidth() + horizMargins);
                maxCross = Math.max(maxCross, vertical ? child.getMeasuredWidth() + horizMargins : child.getMeasuredHeight() + vertMargins);
                if (shown == null) {
                    recycler.recycleView(child);
                }
            }
            total += rowSize;
            if (total >= limit) {
                break;
            }
        }
        int padMain = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int padCross = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int[] size = new int[2];
        size[vertical ? 1 : 0] = total + padMain;
        size[vertical ? 0 : 1] = maxCross + padCross;
        return size;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    /** Moves the anchor by delta pixels, stopping at either end; answers how far it moved. */
    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        List<int[]> rows = rows(getItemCount());
        int applied = delta;
        mAnchorOffset += delta;
        applied -= normalizeAnchor(rows, recycler);
        // At the end: the rows from the anchor on must fill the space, else move back.
        int space = spaceMain();
        int content = -mAnchorOffset;
        for (int r = mAnchorRow; r < rows.size() && content < space; r++) {
            content += rowExtent(rows.get(r), recycler);
        }
        if (content < space) {
            int deficit = space - content;
            mAnchorOffset -= deficit;
            applied -= deficit;
            applied -= normalizeAnchor(rows, recycler);
        }
        fill(recycler);
        return applied;
    }

    /**
     * Keeps the anchor on the row that shows first; answers how far (pixels, negative) the anchor
     * was before the start, where it stops.
     */
    private int normalizeAnchor(List<int[]> rows, RecyclerView.Recycler recycler) {
        while (mAnchorOffset < 0 && mAnchorRow > 0) {
            mAnchorRow--;
            mAnchorOffset += rowExtent(rows.get(mAnchorRow), recycler);
        }
        while (mAnchorRow < rows.size() - 1) {
            int extent = rowExtent(rows.get(mAnchorRow), recycler);
            if (mAnchorOffset < extent) {
                break;
            }
            mAnchorOffset -= extent;
            mAnchorRow++;
        }
        if (mAnchorOffset < 0) {
            int before = mAnchorOffset;
            mAnchorOffset = 0;
            return before;
        }
        return 0;
    }

    /** A row's extent along the line: of its shown views, else measured by binding it. */
    private int rowExtent(int[] row, RecyclerView.Recycler recycler) {
        int size = 0;
        for (int position : row) {
            View child = findViewByPosition(position);
            if (child != null) {
                size = Math.max(size, mOrientation == VERTICAL ? getDecoratedBottom(child) - getDecoratedTop(child)
                        : getDecoratedRight(child) - getDecoratedLeft(child));
            } else {
                RecyclerView.ViewHolder holder = recycler.getHolderForPosition(position);
                int crossSize = (int) (spaceCross() * crossShare(position));
                size = Math.max(size, measureMain(holder.itemView, crossSize));
                recycler.recycleView(holder.itemView);
            }
        }
        return size;
    }

    private static int rowOf(List<int[]> rows, int position) {
        for (int r = 0; r < rows.size(); r++) {
            for (int p : rows.get(r)) {
                if (p == position) {
                    return r;
                }
            }
        }
        return -1;
    }


    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        int row = rowOf(rows(getItemCount()), position);
        mAnchorRow = Math.max(0, row);
        mAnchorOffset = -offset;
        if (mAnchorOffset < 0 && mAnchorRow == 0) {
            mAnchorOffset = 0;
        }
        requestLayout();
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }

    private int findVisible(boolean first, boolean completely) {
        int found = RecyclerView.NO_POSITION;
        int start = mOrientation == VERTICAL ? getPaddingTop() : getPaddingLeft();
        int end = start + spaceMain();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int a = mOrientation == VERTICAL ? child.getTop() : child.getLeft();
            int b = mOrientation == VERTICAL ? child.getBottom() : child.getRight();
            boolean visible = completely ? a >= start && b <= end : b > start && a < end;
            if (!visible) {
                continue;
            }
            int position = getPosition(child);
            if (found == RecyclerView.NO_POSITION || (first ? position < found : position > found)) {
                found = position;
            }
        }
        return found;
    }
}
