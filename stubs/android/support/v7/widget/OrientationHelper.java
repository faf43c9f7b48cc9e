// Stands in for android.support.v7.widget.OrientationHelper (support library v7 recyclerview), which
// no registry serves: measures a layout manager's children along one axis, its start being the
// child's decorated top (vertical) or left (horizontal).
package android.support.v7.widget;

import android.view.View;

public abstract class OrientationHelper {

    private final RecyclerView.LayoutManager mLayoutManager;

    private OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /** Where the child starts on this axis, its decorations included. */
    public abstract int getDecoratedStart(View view);

    /** Where the layout's content starts on this axis: after the start padding. */
    public abstract int getStartAfterPadding();

    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int getDecoratedStart(View view) {
                return layoutManager.getDecoratedTop(view);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingTop();
            }
        };
    }

    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int getDecoratedStart(View view) {
                return layoutManager.getDecoratedLeft(view);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingLeft();
            }
        };
    }
}
