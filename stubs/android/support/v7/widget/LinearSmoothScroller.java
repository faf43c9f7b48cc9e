// Stands in for android.support.v7.widget.LinearSmoothScroller (support library v7 recyclerview),
// which no registry serves: the smooth scroller that scrolls a RecyclerView of the context to its
// target position.
package android.support.v7.widget;

import android.content.Context;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {

    public LinearSmoothScroller(Context context) {
    }
}
