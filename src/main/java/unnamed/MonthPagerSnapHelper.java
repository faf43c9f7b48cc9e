/*
 * A PagerSnapHelper that aligns the snapped child's start with the container start. On a fast
 * vertical fling with a LinearLayoutManager it jumps to a month boundary from AppointmentDateUtil
 * instead of moving one item. findSnapView and findTargetSnapPosition both start from the child
 * nearest the container start. calculateDistanceToFinalSnap measures how far the target is from
 * the start and, as a side effect, tells the page listener about a newly settled position.
 * mCurrentPosition remembers the last reported position, so each change is reported once.
 */
package unnamed;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.util.Log;
import android.view.View;

public class MonthPagerSnapHelper extends PagerSnapHelper {

    /**
     * Fling speeds that velocityY must pass, negative for backward and positive for forward,
     * before a month jump replaces one-step paging; both default to 2000.
     */
    private int forwardFlingThreshold;
    private int backwardFlingThreshold;
    /**
     * Gap between adapter positions and AppointmentDateUtil indices: positions are converted by
     * subtracting it and mapped back by adding it. Defaults to 3.
     */
    private int edgeOffset;
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;
    private OnPageSelectedListener pageListener;
    /**
     * Starts at 0, so a first settle on position 0 is never reported.
     */
    private int mCurrentPosition = 0;

    public MonthPagerSnapHelper() {
        super();
        edgeOffset = 3;
        forwardFlingThreshold = 2000;
        backwardFlingThreshold = 2000;
    }

    public void setEdgeOffset (int edgeOffset){
        this.edgeOffset = edgeOffset;
    }

    /**
     * Returns this for chaining; passing null stops the reports.
     */
    public MonthPagerSnapHelper setOnPageSelectedListener(OnPageSelectedListener pageListener){
        this.pageListener = pageListener;
        return this;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(LayoutManager layoutManager, View targetView) {
        // out[0] is the horizontal distance and out[1] the vertical one; each axis that cannot
        // scroll gets 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        int curPosition = ((LayoutParams) targetView.getLayoutParams())
                .getViewAdapterPosition();
        boolean isLast = curPosition == layoutManager.getItemCount() - 1;
        // For a vertical layout out[0] is always 0, so any position change fires. For a horizontal
        // one it fires only once the target is aligned or is the last item.
        if (pageListener != null && (mCurrentPosition != curPosition)
                && (out[0] == 0 || isLast)) {
            mCurrentPosition = curPosition;
            pageListener.onPageSelected(curPosition);
        }

        return out;
    }

    @Override
    public LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        return super.createSnapScroller(layoutManager);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked first, so a layout that scrolls both ways snaps vertically; null
        // means nothing to snap.
        if (layoutManager.canScrollVertically())
            return findStartView(layoutManager, getVerticalHelper(layoutManager));
        else if (layoutManager.canScrollHorizontally())
            return findStartView(layoutManager, getHorizontalHelper(layoutManager));
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0)
            return RecyclerView.NO_POSITION;

        View currentView = null;
        if (layoutManager.canScrollVertically()) {
            currentView = findStartView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            currentView = findStartView(layoutManager, getHorizontalHelper(layoutManager));
        }

        if (currentView != null) {
            final int currentPosition = layoutManager.getPosition(currentView);
            Log.d("SnapDebug", "velocityY: " + velocityY);
            // Month jumps apply only to a LinearLayoutManager, use only velocityY, and start from
            // the first completely visible item rather than currentView.
            if (layoutManager instanceof LinearLayoutManager ){
                int firstItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                // Backward fling: the target is the start of the month holding firstItem's date
                // index. Example: with edgeOffset 3 and firstItem 40, index 37 maps to its month
                // start, say 31, and the result is 34.
                if (velocityY < -backwardFlingThreshold){
                    int posInIndex = AppointmentDateUtil.instance.getMonthStartOffset(firstItem - edgeOffset);
                    DayDescData day = AppointmentDateUtil.instance.getDayDesc(posInIndex);
                    Log.d("SnapDebug", "month: " + day.getMonth()+ " day: " + day.getDay());
                    return posInIndex + edgeOffset;
                }else if (velocityY > forwardFlingThreshold){
                    return AppointmentDateUtil.instance.getMonthEndOffset(firstItem - edgeOffset) + edgeOffset;
                }
            }
            // Slower flings fall through to one-step paging from the closest child.
            if (currentPosition == RecyclerView.NO_POSITION)
                return RecyclerView.NO_POSITION;

            final boolean forwardDirection;
            if (layoutManager.canScrollHorizontally()) {
                forwardDirection = velocityX > 0;
            } else {
                forwardDirection = velocityY > 0;
            }

            boolean reverseLayout = false;
            // The layout counts as reversed when the scroll vector toward the last item points
            // negative.
            if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
                PointF vectorForEnd = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
                        .computeScrollVectorForPosition(itemCount - 1);
                if (vectorForEnd != null) {
                    reverseLayout = vectorForEnd.x < 0 || vectorForEnd.y < 0;
                }
            }

            // Example: with current 10, a forward fling gives 11 (9 when reversed); otherwise it
            // stays 10, so the closest child snaps back to the start.
            int i;
            if (reverseLayout) {
                i = forwardDirection ? currentPosition - 1 : currentPosition;
            } else {
                i = forwardDirection ? currentPosition + 1 : currentPosition;
            }
            return i;
        }
        return RecyclerView.NO_POSITION;
    }

    private int distanceToStart(RecyclerView.LayoutManager layoutManager, View targetView,
                                OrientationHelper helper) {
        // Example: a child start of 120 with 16 px padding and clipToPadding gives 104.
        final int childStart = helper.getDecoratedStart(targetView);
        final int containerStart;
        if (layoutManager.getClipToPadding()) {
            containerStart = helper.getStartAfterPadding();
        } else {
            containerStart = 0;
        }
        return childStart - containerStart;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager){
        // Each helper is cached and rebuilt only when the layout manager changes.
        if (mVerticalHelper == null || mVerticalHelper.getLayoutManager() != layoutManager)
            mVerticalHelper =  OrientationHelper.createVerticalHelper(layoutManager);
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager){
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager)
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        return mHorizontalHelper;
    }

    private View findStartView(RecyclerView.LayoutManager layoutManager,
                               OrientationHelper helper) {
        // Only attached children are scanned, and none gives null.
        int childCount = layoutManager.getChildCount();
        if (childCount == 0)
            return null;

        View closestChild = null;
        final int containerStart;
        if (layoutManager.getClipToPadding()) {
            containerStart = helper.getStartAfterPadding();
        } else {
            containerStart = 0;
        }
        // The scan keeps the first child with the smallest absolute distance, so ties go to the
        // earlier child. Example: starts -30 and 50 against 0 pick the first.
        int absClosest = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            final int absDistance = Math.abs(childStart - containerStart);

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * Receives the adapter position that calculateDistanceToFinalSnap reports on each change.
     */
    public interface OnPageSelectedListener{
        void onPageSelected(int position);
    }
}
