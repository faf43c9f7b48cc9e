/*
 * Builds the shared-mode grid. All members marked both topGroup and isMe are merged into one item
 * at position 0, and every other member becomes its own audio cell. buildItems sets sharedCount,
 * which tells the span lookup whether position 0 fills the whole row. The decoration sizes
 * ordinary cells as squares a fifth of the content width wide and stretches the merged item across
 * the root view.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

class MergedGridScene implements MeetingScene {

    /**
     * Number of members merged into the first item by the last buildItems; 0 means there is no
     * merged item.
     */
    private int sharedCount = 0;
    private static final int padding = ResourceUtils.getDimensionPixelSize(R.dimen.voip_layout_member_item_padding);

    @Override
    public List<MeetingItem2> buildItems(MeetingLayoutAdapter adapter, List<MemberData> members) {
        List<MemberData> shared = new LinkedList<>();
        List<MemberData> separated = new LinkedList<>();

        for (MemberData member : members) {
            if (member.topGroup && member.isMe) {
                shared.add(member);
            } else {
                separated.add(member);
            }
        }

        sharedCount = shared.size();
        List<MeetingItem2> items = new LinkedList<>();
        // With no merged member the list starts directly with audio cells, so position 0 is an
        // ordinary cell.
        if (sharedCount > 0) {
            items.add(new VoipLayoutItem(shared));
        }

        for (MemberData member : separated) {
            items.add(new MeetingAudioItem(member));
        }

        return items;
    }

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            // Spans count against 10 columns: the merged item fills a row and other cells take 2,
            // which gives 5 cells per row.
            if (i == 0 && sharedCount > 0) {
                return 10;
            } else {
                return 2;
            }
        }
    };

    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

        // Parent width from the last sizing; the cell size is recomputed only when it changes.
        private int lastWidth = 0;

        private int itemWidth = 0;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int start = padding;
            int end = padding;

            final int parentWidth = parent.getMeasuredWidth();
            if (parentWidth != lastWidth) {
                lastWidth = parentWidth;

                itemWidth = parentWidth - parent.getPaddingLeft() - parent.getPaddingRight();
                // Example: width 1080, no parent padding and padding 8 give 1080 / 5 - 16 = 200 px
                // per side of a cell.
                itemWidth = itemWidth / 5 - start - end;
            }

            ItemViewHolder2 holder = (ItemViewHolder2) parent
                    .getChildViewHolder(view);

            MeetingItem2 currentItem = holder.currentItem;

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view
                    .getLayoutParams();

            if (currentItem instanceof VoipLayoutItem) {
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;

                // Stretch the shared item over the full width once it still has the grid cell size
                boolean needsChange = layoutParams.width == itemWidth ||
                        layoutParams.height == itemWidth;
                // The test compares against the current cell size, so a view that still has cell
                // dimensions is resized once; other sizes are left as they are.
                if (needsChange) {
                    try {
                        int maxWidth = view.getRootView().getMeasuredWidth();
                        // Before the root view is measured its width is 0, so MATCH_PARENT is used
                        // instead.
                        if (maxWidth <= 0) {
                            maxWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        layoutParams.width = maxWidth;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        view.setLayoutParams(layoutParams);
                    } catch (Throwable tr) {
                    }
                }
            } else {
                // Ordinary cells get padding margins on every side and a square size of itemWidth.
                layoutParams.topMargin = padding;
                layoutParams.bottomMargin = padding;
                layoutParams.leftMargin = start;
                layoutParams.rightMargin = end;

                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
            }

            // The base call gives an empty outRect; spacing comes from the margins set above.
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
