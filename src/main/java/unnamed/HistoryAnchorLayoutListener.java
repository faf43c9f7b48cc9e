/*
 * Turns a click on the history anchor view into a batch selection in the message list. Each layout
 * change of the anchor installs a click listener. On click, it finds the list row under a point
 * below the anchor and takes the adapter's messages from that row to the end. It keeps the ones
 * the helper's filter accepts and, if their count passes the helper's limit check, makes them the
 * adapter's selection, redraws the list and reports 0 to the helper's callback. The list, adapter,
 * filter and callback are read through the helper's static accessors at click time, so the
 * listener sees whatever the helper holds at that moment.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.tencent.wework.foundation.callback.ICommonResultCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@KeepAnnotation
final class HistoryAnchorLayoutListener implements View.OnLayoutChangeListener
{
    /**
     * The view that gets the click handler, and the helper whose list, adapter, filter, callback
     * and limit the click uses.
     */
    final View anchorView;
    final MessageListBatchSelectHelper helper;

    HistoryAnchorLayoutListener(final View anchorView, final MessageListBatchSelectHelper helper) {
        this.anchorView = anchorView;
        this.helper = helper;
    }

    public final void onLayoutChange(final View layoutView, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
        // A new click listener replaces the old one on every layout pass; it captures layoutView,
        // the view whose layout changed, to measure from.
        anchorView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                final ListView listView = MessageListBatchSelectHelper.getListView(HistoryAnchorLayoutListener.this.helper);
                if (listView == null) {
                    return;
                }
                // list position just below the anchor view
                final Integer value = listView.pointToPosition(listView.getMeasuredWidth() / 2, VideoSurfaceUtils.getScreenLocation(layoutView, 1) + layoutView.getMeasuredHeight() / 2 + ResourceUtils.getDimensionPixelSize(2131166522)) - listView.getHeaderViewsCount();
                // The y point is the anchor's screen y from VideoSurfaceUtils, plus half its
                // height, plus a dimension resource; x is the middle of the list. Subtracting the
                // header count turns the list position into an adapter index. With one header, a
                // hit on list position 5 gives index 4; a miss, where pointToPosition returns -1,
                // gives a negative index.
                final int intValue = value;
                Logger2.log("MessageListAddMemberShareMessageSelectFragment", "getHistoryMessageAnchorView onClick pointToPosition", intValue);
                final MessageListAdapter2 countAdapter = MessageListBatchSelectHelper.getAdapter(HistoryAnchorLayoutListener.this.helper);
                int count;
                if (countAdapter != null) {
                    count = countAdapter.getCount();
                }
                else {
                    count = 0;
                }
                Integer position;
                // Only an index from 0 to count - 1 goes on, and a null adapter makes count 0,
                // which rejects every index. With count 10, index 4 is accepted while 10 or -2 is
                // rejected.
                if (intValue > -1 && intValue < count) {
                    position = value;
                }
                else {
                    position = null;
                }
                if (position == null) {
                    return;
                }
                final int curPos = position;
                Logger2.log("MessageListAddMemberShareMessageSelectFragment", "getHistoryMessageAnchorView onClick curPos", curPos);
                final MessageListAdapter2 adapter = MessageListBatchSelectHelper.getAdapter(HistoryAnchorLayoutListener.this.helper);
                if (adapter == null) {
                    return;
                }
                final List messages = adapter.getMessageList();
                if (messages == null) {
                    return;
                }
                // Covers the clicked row and every message after it, in list order.
                final List subList = messages.subList(curPos, messages.size());
                if (subList == null) {
                    return;
                }
                final Collection collection = new ArrayList<Object>();
                for (final Object item : subList) {
                    final BaseMessageItem2 baseMessageItem2 = (BaseMessageItem2)item;
                    // The filter is read again for each message; with no filter nothing is
                    // accepted, and the collection ends up empty.
                    final MessageListBatchSelectHelper.Companion.HistoryMessageFilter filter = MessageListBatchSelectHelper.getFilter(HistoryAnchorLayoutListener.this.helper);
                    boolean accepted;
                    if (filter != null) {
                        accepted = filter.accept(baseMessageItem2);
                    }
                    else {
                        accepted = false;
                    }
                    if (accepted) {
                        collection.add(item);
                    }
                }
                List list = (List)collection;
                // When over the limit, checkCountWithinLimit shows its alert and the selection
                // stays as it was. An empty collection passes whenever the limit is 0 or more.
                if (!HistoryAnchorLayoutListener.this.helper.checkCountWithinLimit(list.size())) {
                    list = null;
                }
                if (list == null) {
                    return;
                }
                // The adapter was checked for null above, and the helper's adapter field is final,
                // so this re-read gets the same instance.
                MessageListBatchSelectHelper.getAdapter(HistoryAnchorLayoutListener.this.helper).setSelectedMessages((Collection)list);
                MessageListBatchSelectHelper.getAdapter(HistoryAnchorLayoutListener.this.helper).notifyDataSetChanged();
                final ICommonResultCallback callback = MessageListBatchSelectHelper.getCallback(HistoryAnchorLayoutListener.this.helper);
                if (callback != null) {
                    // 0 is the only result this path reports.
                    callback.onResult(0);
                }
            }
        });
    }
}
