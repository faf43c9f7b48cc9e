/*
 * Measures the message list's base content view to work out how tall a list may grow, and keeps a
 * set of message ids that other code can add to and query. The constructor stores the new instance
 * in a static weak reference, which Companion.addMessageId uses to reach the live helper without
 * keeping it alive. The constructor also registers the helper as a layout listener on the
 * fragment's base content view. Each layout pass recomputes listViewMaxHeight and reschedules a
 * runnable that detaches the listener 500 ms later; onRelease detaches it at once.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.controller.MessageListFragment;
import com.tencent.wework.msg.views.MessageEditBar;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

@KeepAnnotation
public final class PicTxtMessageContentItemViewHelper implements View.OnLayoutChangeListener {
    /**
     * Points to the most recently constructed helper; each new instance replaces it.
     */
    private static WeakReference<PicTxtMessageContentItemViewHelper> instanceRef;
    public static final Companion Companion = new Companion(null);

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final WeakReference<PicTxtMessageContentItemViewHelper> getInstanceRef() {
            return PicTxtMessageContentItemViewHelper.getInstanceRef();
        }

        public final void addMessageId(MessageID messageID) {
            WeakReference weakReference;
            PicTxtMessageContentItemViewHelper it;
            if (messageID != null) {
                // When no helper exists, or it has been collected, the id is dropped.
                weakReference = PicTxtMessageContentItemViewHelper.Companion.getInstanceRef();
                if (weakReference != null) {
                    it = (PicTxtMessageContentItemViewHelper) weakReference.get();
                    if (it != null) {
                        it.addMessageId(messageID);
                    }
                }
            }
        }
    }

    public PicTxtMessageContentItemViewHelper(MessageListFragment itemFragment) {
        super();
        this.messageListFragment = itemFragment;
        // Screen height is the starting value until the first layout pass replaces it.
        listViewMaxHeight = ResourceUtils.getScreenHeight();
        // LinkedHashSet keeps insertion order and ignores duplicate ids.
        Set linkedHashSet = new LinkedHashSet();
        messageIds = (Set<MessageID>) linkedHashSet;
        // Runs after the layout delay and directly from onRelease; it re-reads the content view,
        // so a null view is skipped.
        removeLayoutListenerRunnable = (Runnable) new Runnable() {
            public final void run() {
                Logger2.i("MessageListPicTxtMessageContentItemViewHelper", new Object[]{"removeLayoutListenerRunnable removeOnLayoutChangeListener"});
                View it = PicTxtMessageContentItemViewHelper.getMessageListFragment(PicTxtMessageContentItemViewHelper.this).getBaseContentView();
                if (it != null) {
                    it.removeOnLayoutChangeListener((View.OnLayoutChangeListener) PicTxtMessageContentItemViewHelper.this);
                }
            }
        };
        PicTxtMessageContentItemViewHelper.instanceRef = new WeakReference(this);
        View baseContentView = itemFragment.getBaseContentView();
        if (baseContentView != null) {
            baseContentView.addOnLayoutChangeListener((View.OnLayoutChangeListener) this);
        }
    }

    public static final WeakReference getInstanceRef() {
        return PicTxtMessageContentItemViewHelper.instanceRef;
    }

    private final Set<MessageID> messageIds;
    private final MessageListFragment messageListFragment;
    private int listViewMaxHeight;
    private final Runnable removeLayoutListenerRunnable;

    public static final MessageListFragment getMessageListFragment(PicTxtMessageContentItemViewHelper helper) {
        return helper.messageListFragment;
    }

    public final int getListViewMaxHeight() {
        return this.listViewMaxHeight;
    }

    public final void addMessageId(MessageID messageID) {
        if (messageID != null) {
            messageIds.add(messageID);
        }
    }

    public final boolean containsMessageId(MessageID messageID) {
        return CollectionsKt.contains((Iterable) messageIds, (Object) messageID);
    }

    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int editBarH;
        Integer editBarHeight;
        int listViewMaxHeight;
        // The view's new height; for example, top 0 and bottom 1920 gives 1920.
        int contentHeight = bottom - top;
        Logger2.i("MessageListPicTxtMessageContentItemViewHelper",
                new Object[]{"init baseContentView height", Integer.valueOf(contentHeight)});
        MessageEditBar messageEditBar = messageListFragment.getEditBar();
        editBarHeight = null;
        if (messageEditBar != null) {
            editBarHeight = Integer.valueOf(messageEditBar.getMeasuredHeight());
        }
        Logger2.i("MessageListPicTxtMessageContentItemViewHelper",
                new Object[]{"init editBar height", editBarHeight});
        MessageEditBar messageEditBar2 = messageListFragment.getEditBar();
        // The edit bar's height is used only when it is measured as positive; a missing or
        // unmeasured bar falls back to 56dp.
        if (messageEditBar2 != null) {
            editBarHeight = Integer.valueOf(messageEditBar2.getMeasuredHeight());
            if (editBarHeight.intValue() <= 0) editBarH = 0;
            else editBarH = 1;
            if (editBarH == 0) editBarHeight = null;
            listViewMaxHeight = editBarHeight != null ? editBarHeight.intValue() : ResourceUtils.dp(56.0f);
        } else {
            listViewMaxHeight = ResourceUtils.dp(56.0f);
        }
        // Example: content height 1920 with a 150px edit bar gives 1770; with no bar and 56dp at
        // 168px, 1920 - 168 gives 1752. The result is negative when the content is shorter than
        // the bar.
        this.listViewMaxHeight = (contentHeight - listViewMaxHeight);
        Logger2.i("MessageListPicTxtMessageContentItemViewHelper",
                new Object[]{"init listViewMaxHeight", Integer.valueOf(this.listViewMaxHeight)});
        // Removing before posting makes each layout restart the 500 ms wait, so the listener is
        // detached only after 500 ms with no layout change.
        ThreadUtil.removeCallbacks(this.removeLayoutListenerRunnable);
        ThreadUtil.postDelayed(this.removeLayoutListenerRunnable, (long) 500);
    }

    public final void onRelease() {
        // Cancels the pending removal and detaches the listener right away on the calling thread.
        ThreadUtil.removeCallbacks(this.removeLayoutListenerRunnable);
        this.removeLayoutListenerRunnable.run();
    }
}
