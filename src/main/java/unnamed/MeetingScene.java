/*
 * Layout strategy for the meeting grid: builds items from members and supplies the matching span
 * sizes and item decoration.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

interface MeetingScene {
    List<MeetingItem2> buildItems(MeetingLayoutAdapter adapter, List<MemberData> members);

    GridLayoutManager.SpanSizeLookup getSpanSizeLookup();

    RecyclerView.ItemDecoration getItemDecoration();
}
