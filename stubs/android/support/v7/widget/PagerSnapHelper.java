// Stands in for android.support.v7.widget.PagerSnapHelper (support library v7 recyclerview), which no
// registry serves: the snap helper that a subclass tells which view to snap to, how far it is and
// which position a fling goes to; it makes the scroller that does the snap. Attached to a
// RecyclerView, it snaps the view that findSnapView names once a drag comes to rest.
package android.support.v7.widget;

import android.view.View;

public abstract class PagerSnapHelper {

    public PagerSnapHelper() {
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null) {
                    return;
                }
                View snapView = findSnapView(layoutManager);
                if (snapView != null) {
                    int[] distance = calculateDistanceToFinalSnap(layoutManager, snapView);
                    if (distance[0] != 0 || distance[1] != 0) {
                        view.smoothScrollBy(distance[0], distance[1]);
                    }
                }
            }
        });
    }

    /** The x and y distances that bring the target view to its snap place. */
    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    /** The view to snap to, or null when none is laid out. */
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    /** The adapter position that a fling of these velocities snaps to, or NO_POSITION. */
    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);

    /**
     * The scroller of the snap, for a layout manager that tells which way a position lies and that
     * is set on a RecyclerView; null otherwise.
     */
    public LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) || layoutManager.mRecyclerView == null) {
            return null;
        }
        return new LinearSmoothScroller(layoutManager.mRecyclerView.getContext());
    }
}
