/*
 * Builds the normal meeting grid. Every member becomes one audio cell, and the leading run of
 * flagged members gets larger cells. buildItems stores that run's last index in fullSpanEnd and
 * its length in itemCount, which the span lookup reads. Flagged cells take half a row, except that
 * the first one takes a full row when the run length is odd, and the decoration sizes cells from a
 * fifth of the content width.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class PagedGridScene implements MeetingScene {

    /**
     * Last position of the leading flagged run, or -1 when there is none; itemCount holds that
     * run's length.
     */
    private int fullSpanEnd = 0;
    private int itemCount = 0;

    @Override
    public List<MeetingItem2> buildItems(MeetingLayoutAdapter adapter, List<MemberData> members) {
        final int count = members.size();
        // The scan stops at the first unflagged member; if none is found, fullSpanEnd stays equal
        // to count to mark that all members are flagged.
        int i = 0;
        int fullSpanEnd = count;
        while (i < count) {
            MemberData data = members.get(i);
            if (!data.flagged) {
                fullSpanEnd = i - 1;
                break;
            }
            i += 1;
        }

        // Parity of the previous run length; itemCount starts at 0, so the first odd run also
        // counts as a change.
        final boolean oldEven = itemCount % 2 == 0;

        // Example: flags true, true, true, false give fullSpanEnd 2 and itemCount 3. No members,
        // or an unflagged first member, give -1 and 0.
        if (fullSpanEnd == count) {
            this.itemCount = count;
            this.fullSpanEnd = count - 1;
        } else {
            this.itemCount = fullSpanEnd + 1;
            this.fullSpanEnd = fullSpanEnd;
        }

        final boolean newOdd = itemCount % 2 == 1;

        // Going from an even to an odd run length widens position 0, so that item is asked to
        // redraw.
        if (oldEven && newOdd) {
            adapter.notifyItemChanged(0);
        }

        final List<MeetingItem2> items = new ArrayList<>();
        for (MemberData member : members) {
            MeetingAudioItem item = new MeetingAudioItem(member);
            items.add(item);
        }
        return items;
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            // Example with itemCount 3: spans are 10, 5 and 5, then 2 for the rest, so two half
            // cells share the row after the full first one.
            if (i <= fullSpanEnd) {
                if (i == 0) {
                    return itemCount % 2 == 1 ? 10 : 5;
                } else {
                    return 5;
                }
            } else {
                return 2;
            }
        }
    };

    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

        private int lastWidth = 0;

        private int itemWidth = 0;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int top = ResourceUtils.dp2px(8);
            int start = ResourceUtils.dp2px(4);
            int end = ResourceUtils.dp2px(4);

            final int parentWidth = parent.getMeasuredWidth();
            if (parentWidth != lastWidth) {
                lastWidth = parentWidth;

                itemWidth = parentWidth - parent.getPaddingLeft() - parent.getPaddingRight();
                // Same fifth-of-width formula as the merged scene, with 4dp side margins.
                itemWidth = itemWidth / 5 - start - end;
            }

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = top;
            layoutParams.leftMargin = start;
            layoutParams.rightMargin = end;

            // Square params get the cell size on both sides; otherwise only the height is set and
            // the width is kept.
            if (layoutParams.width == layoutParams.height) {
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
            } else {
                layoutParams.height = itemWidth;
            }

            super.getItemOffsets(outRect, view, parent, state);
        }
    };

    @Override
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }
}
