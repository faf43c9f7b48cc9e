// Stands in for android.support.v7.widget.helper.ItemTouchHelper (support library v7
// recyclerview), which no registry serves: the Callback through which a list says which rows may
// be dragged or swiped, and hears a row moved or swiped away.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;

public class ItemTouchHelper {

    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    /** The bits of one action state in the movement flags. */
    private static final int DIRECTION_FLAG_COUNT = 8;
    private static final int ACTION_STATE_SWIPE = 1;
    private static final int ACTION_STATE_DRAG = 2;

    public abstract static class Callback {

        /**
         * Packs the drag and swipe directions (UP, DOWN, LEFT, RIGHT) into the flags that
         * getMovementFlags answers: swipe in the second byte, drag in the third.
         */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (swipeFlags << (ACTION_STATE_SWIPE * DIRECTION_FLAG_COUNT))
                    | (dragFlags << (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT));
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /** Whether a long press on a row starts dragging it. */
        public boolean isLongPressDragEnabled() {
            return true;
        }
    }
}
