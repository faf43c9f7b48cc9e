// Stands in for android.support.v7.widget.helper.ItemTouchHelper (support library v7
// recyclerview), which no registry serves: the Callback through which a list says which rows may
// be dragged or swiped, and hears a row moved or swiped away; and the helper's drag of a row that
// the list starts (startDrag): the row follows the touch, passes its neighbours one at a time
// (Callback.onMove) and is dropped when the touch ends. No long-press start, swipe or animation.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class ItemTouchHelper {

    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    /** The bits of one action state in the movement flags. */
    private static final int DIRECTION_FLAG_COUNT = 8;
    private static final int ACTION_STATE_SWIPE = 1;
    private static final int ACTION_STATE_DRAG = 2;

    private final Callback mCallback;
    private RecyclerView mRecyclerView;
    /** The row being dragged, its top when the drag started, and where the touch began. */
    private RecyclerView.ViewHolder mSelected;
    private int mSelectedStartTop;
    private float mInitialTouchY;

    private final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mInitialTouchY = e.getY();
            }
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mSelected == null) {
                return;
            }
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                moveIfNecessary(e.getY() - mInitialTouchY);
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mSelected.itemView.setTranslationY(0);
                mSelected = null;
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(mOnItemTouchListener);
    }

    /** Starts dragging the row (the touch that is down goes on moving it), if the callback lets it be dragged. */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView == null
                || ((mCallback.getMovementFlags(mRecyclerView, viewHolder) >> (ACTION_STATE_DRAG * DIRECTION_FLAG_COUNT)) & (UP | DOWN)) == 0) {
            return;
        }
        mSelected = viewHolder;
        mSelectedStartTop = viewHolder.itemView.getTop();
    }

    /** The row is dy below where it started: it passes each neighbour whose middle it has reached. */
    private void moveIfNecessary(float dy) {
        int top = mSelectedStartTop + (int) dy;
        int middle = top + mSelected.itemView.getHeight() / 2;
        int step = 0;
        while (true) {
            int position = mSelected.getAdapterPosition();
            RecyclerView.ViewHolder below = mRecyclerView.findViewHolderForAdapterPosition(position + 1);
            RecyclerView.ViewHolder above = mRecyclerView.findViewHolderForAdapterPosition(position - 1);
            if (step == 0) {
                step = below != null && middle >= middleOf(below) ? 1 : above != null && middle <= middleOf(above) ? -1 : 0;
            }
            RecyclerView.ViewHolder target = step > 0 && below != null && middle >= middleOf(below) ? below
                    : step < 0 && above != null && middle <= middleOf(above) ? above : null;
            if (target == null || !mCallback.onMove(mRecyclerView, mSelected, target)) {
                break;
            }
        }
        mSelected.itemView.setTranslationY(top - mSelected.itemView.getTop());
    }

    private static int middleOf(RecyclerView.ViewHolder holder) {
        return (holder.itemView.getTop() + holder.itemView.getBottom()) / 2;
    }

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
