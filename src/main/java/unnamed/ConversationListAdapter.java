/*
 * Builds the conversation list either for all conversations or, when a ConversationID is given,
 * only for items that belong to it. Without an ID it keeps a pinned list. filterConversations
 * drops items that are filtered out, hidden or not displayable, and refills the pinned list with a
 * relax-mode entry and an unread-count entry. applyPinnedItems, which the base updateDataSource
 * calls right after, puts those entries at the head of the result. View type 2 is drawn by a
 * RelaxModeHeaderItemView, and two helpers scan the current items for unread positions.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.views.ConversationListBaseItemView;
import com.tencent.wework.msg.views.RelaxModeHeaderItemView;
import com.tencent.wework.setting.api.IRelaxMode;
import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends ConversationListBaseAdapter {
    private ConversationID conversationId;
    /**
     * Non-null only when no conversationId was given; each filter pass rebuilds it, and
     * applyPinnedItems inserts its entries at the top.
     */
    private List<ConversationItem2> pinnedItems;

    public ConversationListAdapter(Activity activity, ConversationID conversationID) {
        super(activity);
        this.conversationId = conversationID;
        // A scoped adapter leaves pinnedItems null, so it never shows a relax-mode or unread
        // entry.
        if (this.conversationId == null) {
            this.pinnedItems = new ArrayList();
        }
    }

    @Override
    protected View newView(int i, ViewGroup viewGroup, int i2) {
        View view;
        // Type 2 is the relax-mode header; bindView applies the same test, so the view built here
        // is the one it casts.
        if (i2 != 2) {
            view = super.newView(i, viewGroup, i2);
        } else {
            view = new RelaxModeHeaderItemView(this.mContext);
        }
        VideoSurfaceUtils.applyLayoutParams(viewGroup, view, -1, -2);
        return view;
    }

    @Override
    protected boolean needsNewView(int i, View view, int i2) {
        boolean a = super.needsNewView(i, view, i2);
        // A reused base item view is rebuilt whenever its stored view type differs from the one
        // requested; other views use the base decision.
        if (view instanceof ConversationListBaseItemView) {
            return ((ConversationListBaseItemView) ResourceUtils.cast(view)).getViewType() != i2;
        }
        return a;
    }

    @Override
    protected List<ConversationItem2> filterConversations(List<ConversationItem2> list) {
        ArrayList arrayList = new ArrayList();
        if (ResourceUtils.isEmpty(list)) {
            return arrayList;
        }
        // The prepare and clear calls bracket the whole item loop; an empty input returns before
        // either runs.
        OpenApiEngine.prepareGlobalAppHideId();
        boolean dyP = ConversationManager.shouldFilterConversations();
        boolean isMergedShieldConversation = ISetting.get().isMergedShieldConversation();
        // Pinned entries are rebuilt from scratch on each pass, relax-mode first, so it lands at
        // index 0 when enabled.
        List<ConversationItem2> list2 = this.pinnedItems;
        if (list2 != null) {
            list2.clear();
            if (IRelaxMode.get().isRelaxModeEnabled()) {
                this.pinnedItems.add(new RelaxModeConversationItem());
            }
        }
        int dzl = ConversationManager.getInstance().getHiddenConversationCount();
        // An item is kept only when every test for its mode passes. Unscoped, it must not be
        // filtered out or hidden; scoped, it must belong to conversationId. In both modes it must
        // be displayable, and a null answer counts as no.
        for (ConversationItem2 conversationItem2 : list) {
            if (conversationItem2 != null) {
                if (this.conversationId != null || !conversationItem2.isFilteredOut(dyP, isMergedShieldConversation)) {
                    ConversationID conversationID = this.conversationId;
                    if (conversationID == null || conversationItem2.belongsTo(conversationID)) {
                        if (this.conversationId != null || !conversationItem2.isHiddenFromList()) {
                            Boolean r = ConversationManager.isDisplayable(conversationItem2);
                            if (r != null && r.booleanValue()) {
                                arrayList.add(conversationItem2);
                            }
                        }
                    }
                }
            }
        }
        // The unread entry is added after the relax-mode one, so with both present the pinned
        // order is relax-mode, then unread.
        if (dzl > 0) {
            List<ConversationItem2> list3 = this.pinnedItems;
            if (list3 != null) {
                list3.add(new SpecialUnreadConversationItem(dzl));
            }
        }
        OpenApiEngine.clearGlobalAppHideId();
        return arrayList;
    }

    @Override
    protected List<ConversationItem2> applyPinnedItems(List<ConversationItem2> list) {
        ArrayList arrayList = new ArrayList(list);
        if (!ResourceUtils.isEmpty(arrayList) && !ResourceUtils.isEmpty(this.pinnedItems)) {
            // Removing first stops a pinned item that already appears in the list from showing
            // twice. Each pinned item is reset and inserted at its own index, so pinned order is
            // kept at the top. An empty filtered list gets no pinned entries.
            arrayList.removeAll(this.pinnedItems);
            for (int i = 0; i < ResourceUtils.size(this.pinnedItems); i++) {
                ConversationItem2 conversationItem2 = this.pinnedItems.get(i);
                conversationItem2.resetState();
                arrayList.add(i, conversationItem2);
            }
        }
        return arrayList;
    }

    @Override
    protected void bindView(View view, int i, int i2) {
        if (i2 != 2) {
            super.bindView(view, i, i2);
        } else {
            ((RelaxModeHeaderItemView) ResourceUtils.cast(view)).setItem((RelaxModeConversationItem) ResourceUtils.cast(getItem(i)));
        }
    }

    /**
     * Scans forward in a circle from the position after i, wrapping with modulo getCount(), and
     * returns the first index whose unread count is nonzero, or positive when z is set. If none is
     * found it returns 0. With 5 items and i=3, max runs 4..8, which checks indices 4, 0, 1, 2, 3.
     */
    public int getNextUnreadPosition(int i, boolean z) {
        int i2 = 0;
        for (int max = Math.max(i + 1, 0); max <= getCount() + i; max++) {
            int count = max % getCount();
            int unreadDisplayCount = ((ConversationItem2) getItem(count)).getUnreadDisplayCount();
            if (z) {
                if (unreadDisplayCount > 0) {
                    i2 = count;
                    break;
                }
            } else if (unreadDisplayCount != 0) {
                i2 = count;
                break;
            }
        }
        Logger2.d("ConversationListAdapter", "getNextUnreadConversationPosition", "curPos", Integer.valueOf(i), "nextPos", Integer.valueOf(i2), "skipNoDisturbConvsation", Boolean.valueOf(z));
        return i2;
    }

    /**
     * Returns the last index of the leading run of read items, or -1 when the first item already
     * counts as unread. With z, an item counts as read when its last unread is hidden or its count
     * is not positive; without z, only a count of exactly 0 counts as read.
     */
    public int getLastUnreadPosition(boolean z) {
        int i = -1;
        for (int i2 = 0; i2 < getCount(); i2++) {
            ConversationItem2 conversationItem2 = (ConversationItem2) getItem(i2);
            if (z) {
                if (conversationItem2.isLastUnreadHidden() || conversationItem2.getUnreadDisplayCount() <= 0) {
                    i = i2;
                } else {
                    return i;
                }
            } else if (conversationItem2.getUnreadDisplayCount() == 0) {
                i = i2;
            } else {
                return i;
            }
        }
        return i;
    }
}
