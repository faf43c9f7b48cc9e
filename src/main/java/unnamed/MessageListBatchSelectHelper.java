/*
 * Shows a history anchor over a message list in edit mode and wires it to batch selection.
 * scheduleRefreshAnchor posts updateAnchorVisibility, which decides from edit mode and list counts
 * whether the anchor shows. Showing the anchor inflates it from a stub under the root view on
 * first use and attaches a HistoryAnchorLayoutListener, which does the selecting on click. That
 * listener reads this helper's list, adapter, filter and callback through the static accessors,
 * and calls checkCountWithinLimit before it changes the selection.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.tencent.wework.foundation.callback.ICommonResultCallback;

@KeepAnnotation
public final class MessageListBatchSelectHelper
{
    /**
     * Holds no state; it only nests the filter interface.
     */
    public static final Companion companion;
    private View anchorView;
    private View rootView;
    private final ListView listView;
    private final MessageListAdapter2 adapter;
    private final ICommonResultCallback callback;
    private Companion.HistoryMessageFilter filter;
    /**
     * Integer.MAX_VALUE until setHistoryCountLimit is called, so every count passes by default.
     */
    private int historyCountLimit;
    
    static {
        companion = new Companion();
    }
    
    public MessageListBatchSelectHelper(final View rootView, final ListView listView, final MessageListAdapter2 adapter, final ICommonResultCallback callback, final Companion.HistoryMessageFilter filter) {
        this.rootView = rootView;
        this.listView = listView;
        this.adapter = adapter;
        this.callback = callback;
        this.filter = filter;
        this.historyCountLimit = Integer.MAX_VALUE;
    }

    /**
     * These static accessors let HistoryAnchorLayoutListener read the private fields.
     */
    public static final ListView getListView(final MessageListBatchSelectHelper helper) {
        return helper.listView;
    }

    public static final MessageListAdapter2 getAdapter(final MessageListBatchSelectHelper helper) {
        return helper.adapter;
    }

    public static final Companion.HistoryMessageFilter getFilter(final MessageListBatchSelectHelper helper) {
        return helper.filter;
    }

    public static final ICommonResultCallback getCallback(final MessageListBatchSelectHelper helper) {
        return helper.callback;
    }
    
    /**
     * The anchor is hidden outside edit mode or when the adapter is null. In edit mode it shows
     * when the list has 15 or more rows, or when the visible rows (last minus first, plus one)
     * number no more than the adapter count. For example, first 0 and last 9 give 10 rows, so it
     * shows with 12 items. A null list view hides it.
     */
    private final void updateAnchorVisibility() {
        boolean isEditMode = false;
        final MessageListAdapter2 adapter = this.adapter;
        if (adapter != null) {
            isEditMode = (false | adapter.isEditMode());
        }
        boolean showAnchor = isEditMode;
        if (isEditMode) {
            final ListView listView = this.listView;
            boolean canShow = false;
            if (listView != null) {
                if (listView.getCount() >= 15) {
                    canShow = true;
                }
                else {
                    final int lastVisiblePosition = listView.getLastVisiblePosition();
                    Logger2.log("MessageListBatchSelectHelper", "refreshHistoryMessageAnchorView lastVisiblePosition", lastVisiblePosition);
                    final int firstVisiblePosition = listView.getFirstVisiblePosition();
                    Logger2.log("MessageListBatchSelectHelper", "refreshHistoryMessageAnchorView firstVisiblePosition", firstVisiblePosition);
                    // this.adapter is non-null here, because edit mode can only be true through
                    // it.
                    final int count = this.adapter.getCount();
                    Logger2.log("MessageListBatchSelectHelper", "refreshHistoryMessageAnchorView adapter count", count);
                    if (lastVisiblePosition - firstVisiblePosition + 1 <= count) {
                        canShow = true;
                    }
                }
            }
            showAnchor = (isEditMode & canShow);
        }
        // With showAnchor false, getAnchorView never inflates and returns the current view, which
        // may be null; only showing the anchor creates it.
        VideoSurfaceUtils.setVisible(this.getAnchorView(showAnchor), showAnchor);
    }
    
    public final void setHistoryCountLimit(final int historyCountLimit) {
        this.historyCountLimit = historyCountLimit;
    }
    
    public final boolean checkCountWithinLimit(final int n) {
        // Equal counts pass: with a limit of 500, a count of 500 passes, while 501 fails, shows
        // the alert on the root view's context (null when there is no root view) and returns
        // false.
        final boolean withinLimit = n <= this.historyCountLimit;
        // over the limit: tell the user instead of selecting
        if (!withinLimit) {
            final View rootView = this.rootView;
            Context context = null;
            if (rootView != null) {
                context = rootView.getContext();
            }
            DialogHelper.showAlert(context, null, (CharSequence)ResourceUtils.getString(2131820688, 500), ResourceUtils.getString(2131823994), null);
        }
        return withinLimit;
    }
    
    public final void scheduleRefreshAnchor() {
        // Runs the visibility update 5 ms later through ThreadUtil rather than at once, and each
        // call posts its own run.
        ThreadUtil.postDelayed((Runnable)new Runnable() {
            @Override
            public final void run() {
                MessageListBatchSelectHelper.this.updateAnchorVisibility();
            }
        }, 5L);
    }
    
    public final View getAnchorView(final boolean visible) {
        // When visible is false, this returns the cached view, which may be null, and never
        // inflates.
        if (!visible) {
            return this.anchorView;
        }
        if (this.anchorView == null) {
            final View view = VideoSurfaceUtils.inflateStub(this.rootView, 2131305346, 2131301658, 2131495048);
            // When inflation gives null, nothing is cached, and the next call with visible set
            // tries again.
            if (view != null) {
                // 8 is View.GONE; updateAnchorVisibility then sets the real visibility.
                view.setVisibility(8);
                // Added only at inflation, so the view carries exactly one such listener.
                view.addOnLayoutChangeListener(new HistoryAnchorLayoutListener(view, this));
                this.anchorView = view;
            }
            else {
                return null;
            }
        }
        return this.anchorView;
    }
    
    @KeepAnnotation
    public static final class Companion
    {
        private Companion() {
        }

        @KeepAnnotation
        public interface HistoryMessageFilter
        {
            /**
             * Returns true for each message the click should select from the clicked row onward.
             */
            boolean accept(final BaseMessageItem2<?> p0);
        }
    }
}
