/*
 * Base adapter for conversation rows that holds the processed item list and a cached count.
 * updateDataSource copies the incoming list and runs it through the filterConversations and
 * applyPinnedItems hooks that subclasses override. It then stores the result and its size and
 * notifies the list; refresh feeds it the manager's current conversation list. getCount, getItem
 * and getItemViewType read that stored state, and bindView copies one item's fields into a
 * ConversationItemView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.views.ConversationListBaseItemView;
import com.tencent.wework.voip.api.IVoip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ConversationListBaseAdapter extends BaseListAdapter {
    /**
     * updateDataSource replaces this with each hook's result rather than only mutating it; getList
     * exposes it read-only.
     */
    private List<ConversationItem2> items = new ArrayList();
    /**
     * updateDataSource keeps this in step with items, and getCount returns it; it stays 0 while
     * the enterprise start login is in progress.
     */
    private int mCount = 0;

    // Returns a drawable resource id, or 0 for none.
    private static int getStatusIconResId(ConversationItem2 conversationItem2) {
        if (conversationItem2 != null) {
            // A reached-alert unread count wins; the hidden-last-unread icon shows only when extra
            // state is not suppressed.
            if (conversationItem2.getUnreadReachedAlertCount() > 0) {
                return 2131231959;
            }
            if (!conversationItem2.isExtraStateSuppressed() && conversationItem2.isLastUnreadHidden()) {
                return 2131231963;
            }
        }
        return 0;
    }

    /**
     * Builds a pair of icon resource ids with 0 meaning none. first is set when the item is
     * marked; second holds the voip icon when one applies. A null item yields (0, 0).
     */
    private static Pair2<Integer, Integer> getExtraStateIcons(ConversationItem2 conversationItem2) {
        Pair2<Integer, Integer> pair2 = new Pair2<>(0, 0);
        if (conversationItem2 != null) {
            if (conversationItem2.isMarked()) {
                pair2.first = Integer.valueOf(2131231960);
            }
            if (IVoip.get().hasVoipIcon(conversationItem2)) {
                pair2.second = Integer.valueOf(IVoip.get().getVoipIcon(conversationItem2));
            }
        }
        return pair2;
    }

    public ConversationListBaseAdapter(Context context) {
        super(context);
        ConversationManager.getInstance();
    }

    protected View newView(int i, ViewGroup viewGroup, int i2) {
        View view;
        // Both branches build the same view; subclasses override this to give type 2 its own view.
        if (i2 != 2) {
            view = new ConversationListBaseItemView(this.mContext);
        } else {
            view = new ConversationListBaseItemView(this.mContext);
        }
        VideoSurfaceUtils.applyLayoutParams(viewGroup, view, -1, -2);
        return view;
    }

    protected List<ConversationItem2> filterConversations(List<ConversationItem2> list) {
        // The default filter keeps every item and returns a copy.
        return ResourceUtils.copyList(list);
    }

    public final void updateDataSource(List<ConversationItem2> list) {
        // Clearing first means that during enterprise start login the adapter ends up empty but
        // still notifies the list.
        this.items.clear();
        this.mCount = 0;
        if (!IAccount.get().isEnterpriseStartLogin()) {
            this.items.addAll(ResourceUtils.copyList(list));
            // Filtering runs before pinning, so entries added by applyPinnedItems are never
            // filtered out themselves.
            this.items = filterConversations(this.items);
            this.items = applyPinnedItems(ResourceUtils.copyList(this.items));
            // mCount was just set to 0, so i is 0 here and the size is logged whenever the new
            // list is non-empty.
            int i = this.mCount;
            this.mCount = ResourceUtils.size(this.items);
            int i2 = this.mCount;
            if (i != i2) {
                Logger2.d("ConversationListBaseAdapter", "updateDataSource", Integer.valueOf(i2));
            }
        }
        notifyDataSetChanged();
    }

    protected List<ConversationItem2> applyPinnedItems(List<ConversationItem2> list) {
        return ResourceUtils.copyList(list);
    }

    @Override
    public int getCount() {
        return this.mCount;
    }

    @Override
    public Object getItem(int i) {
        // An empty list yields null instead of an indexing error.
        if (ResourceUtils.isEmpty(this.items)) {
            return null;
        }
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        ConversationItem2 conversationItem2 = this.items.get(i);
        // A null slot maps to id 0.
        if (conversationItem2 == null) {
            return 0;
        }
        return conversationItem2.getId();
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType passes each item's own type through, and Android requires types in
        // 0..count-1, so item types must stay within 0..3.
        return 4;
    }

    @Override
    public int getItemViewType(int i) {
        ConversationItem2 conversationItem2 = (ConversationItem2) ResourceUtils.cast(getItem(i));
        // A missing item is reported as type 0.
        return conversationItem2 == null ? 0 : conversationItem2.getViewType();
    }

    public final List<ConversationItem2> getList() {
        // A read-only view of the current list object; because updateDataSource assigns a new
        // list, a view taken earlier does not show later results.
        return Collections.unmodifiableList(this.items);
    }

    public void refresh() {
        updateDataSource(ConversationManager.getInstance().getConversationList());
    }

    protected void bindView(View view, int i, int i2) {
        Object item = getItem(i);
        boolean z = false;
        // Only a ConversationItemView paired with a ConversationItem2 is filled; any other pairing
        // is logged and left unchanged.
        if ((view instanceof ConversationItemView) && (item instanceof ConversationItem2)) {
            ConversationItemView conversationItemView = (ConversationItemView) view;
            ConversationItem2 conversationItem2 = (ConversationItem2) item;
            CharSequence ddf = conversationItem2.getMainTextSuffix();
            conversationItemView.setMainText(conversationItem2.getMainText(), conversationItem2.getMainTextTag(), ddf, conversationItem2.getMainTextExtra());
            conversationItemView.setRemoteId(conversationItem2.getRemoteId());
            conversationItemView.setConversationType(conversationItem2.getConversationType());
            // For single chats, z marks the avatar when the peer's work condition code is 3; group
            // chats and unresolved users keep it false.
            if (conversationItem2.isSingleChat()) {
                ConversationEngineDefine.ConversationUser ko = ConversationManager.getInstance().getSingleChatUser(conversationItem2.getRemoteId());
                if (ko != null && IUserManager.get().getWorkCondition(ko.getUser()).first.intValue() == 3) {
                    z = true;
                }
            }
            conversationItemView.setPhotoImage(conversationItem2.getAvatarUrl(), conversationItem2.getDefaultPhotoResId(), z);
            conversationItemView.setSubText(conversationItem2.getSummary());
            conversationItemView.setInfoText(conversationItem2.getInfoText());
            conversationItemView.setUnreadNumber(conversationItem2.getUnreadDisplayCount());
            conversationItemView.setStickied(conversationItem2.isStickied());
            conversationItemView.setConversationId(conversationItem2.getId());
            // Both icon helpers use 0 to mean no icon.
            conversationItemView.setExtraStateResId(getStatusIconResId(conversationItem2));
            Pair2<Integer, Integer> extraStateIcons = getExtraStateIcons(conversationItem2);
            conversationItemView.setExtraState2ResId(extraStateIcons.first, extraStateIcons.second);
            conversationItemView.setLastMessageState(conversationItem2.getLastMessageState());
            conversationItemView.setSubTitlePrefixIcon(conversationItem2.getSubTitlePrefixIcon());
            return;
        }
        Logger2.u("ConversationListBaseAdapter", "bindView", item);
    }
}
