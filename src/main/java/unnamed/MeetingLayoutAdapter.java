/*
 * Turns the meeting's member list into grid items for a RecyclerView and keeps them current.
 * updateData sorts and filters the members, asks the scene chosen from the meeting state to build
 * items, and dispatches a diff between the old and new item lists. refresh rebuilds only when the
 * filtered member list differs from the stored one. The span lookup and the item decoration both
 * forward to whichever scene currentScene returns at call time, so the scene choice and the item
 * list must agree. attachTo must be called to install the 10-column grid, the decoration, the
 * animator and this adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetingLayoutAdapter extends LayoutDelegate<ItemViewHolder2> {
    private final AbstractVoipSdk meeting;

    /**
     * Filtered, sorted member list from the last updateData; needsUpdate compares a freshly
     * filtered list against it.
     */
    private List<MemberData> meetingMembers = new ArrayList<>();

    /**
     * Items the RecyclerView currently shows; updateData replaces the whole list rather than
     * editing it.
     */
    private List<MeetingItem2> items = new ArrayList<>();

    /**
     * Diff rules are left to the items. By default the same item means the same instance and the
     * same content means equals, so items rebuilt on each update count as new unless subclasses
     * override isSameItem.
     */
    private static DiffUtil.ItemCallback<MeetingItem2> diffCallback =
            new DiffUtil.ItemCallback<MeetingItem2>() {
                @Override
                public boolean areItemsTheSame(MeetingItem2 oldItem, MeetingItem2 newItem) {
                    return oldItem.isSameItem(newItem);
                }

                @Override
                public boolean areContentsTheSame(MeetingItem2 oldItem, MeetingItem2 newItem) {
                    return oldItem.isSameContent(newItem);
                }
            };

    /*
     * Holder -> Item
     * Holder's data matches Item
     */
    private MeetingItem2 itemAt(int position) {
        // The meeting is set on every access, so an item read only for its view type can still
        // reach the session.
        MeetingItem2 item = items.get(position);
        item.meeting = meeting;
        return item;
    }

    private void bindItem(ItemViewHolder2 holder, MeetingItem2 item) {
        item.meeting = meeting;
        item.holder = holder;
        // MergedGridScene's decoration reads currentItem through the holder to tell the merged
        // item from ordinary cells.
        holder.vid = item.getVid();
        holder.currentItem = item;
    }

    /**
     * Cached scene, kept while its class still matches the meeting state so its span and width
     * fields survive between updates.
     */
    private MeetingScene scene;

    /* Switch scene based on the meeting properties */
    private MeetingScene currentScene() {
        Class<? extends MeetingScene> sceneClass;

        // The merged grid is used when the camera can be switched; otherwise the paged grid is
        // used.
        if (isShared(meeting)) {
            sceneClass = MergedGridScene.class;
        } else {
            sceneClass = PagedGridScene.class;
        }

        try {
            // A new scene is created only when the class changes. If newInstance throws, the error
            // is logged and the previous scene value is returned.
            if (scene == null || !sceneClass.isInstance(scene)) {
                scene = sceneClass.newInstance();
            }
        } catch (Throwable t) {
            Logger2.e("VoipMeetingAdapter", "chooseScene error:", t);
        }
        return scene;
    }

    static boolean isShared(AbstractVoipSdk meeting) {
        return meeting.canSwitchCamera();
    }

    /**
     * Uses the same shared test as currentScene, so the sort order changes together with the
     * scene.
     */
    private java.util.Comparator<MemberData> createComparator() {
        if (isShared(this.meeting)) {
            return MemberData.BY_SELF_FIRST;
        } else {
            return MemberData.BY_ORDER;
        }
    }

    public MeetingLayoutAdapter(AbstractVoipSdk meeting) {
        this.meeting = meeting;
    }


    public ItemViewHolder2 createHolder(ViewGroup parent, int viewType) {
        // viewType is used directly as the layout resource to inflate, so each item's getViewType
        // must return a layout id.
        return new ItemViewHolder2(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    public void bindHolder(ItemViewHolder2 holder, int position) {
        MeetingItem2 item = this.itemAt(position);
        // Binding comes before render so that render can use the holder and the meeting.
        this.bindItem(holder, item);
        item.render();
    }

    @Override
    public boolean needsUpdate() {
        // filteredMembers sorts the list returned by getMemberList in place, so this check also
        // reorders that list.
        final List<MemberData> newData = this.filteredMembers(this.meeting.getMemberList());
        // Compares the current member list, sorted and filtered the same way, with meetingMembers,
        // the filtered list stored by updateData.
        return isListChanged(meetingMembers, newData, vidExtractor, MemberData.DIFF_CALLBACK);
    }

    /**
     * Sorts with the current mode's comparator, then keeps only qualifying members in a new list,
     * which is empty when none qualify.
     */
    private List<MemberData> filteredMembers(List<MemberData> newData) {
        try {
            // Sorts the given list in place. A sort failure is ignored and the order is left as it
            // was.
            Collections.sort(newData, this.createComparator());
        } catch (Throwable tr) {
        }
        List<MemberData> flatData = new ArrayList<>();
        // Keeps topGroup members. With strictCompare, pinned or starred members are added too;
        // a member matching both conditions appears once.
        for (MemberData item : newData) {
            if (item.topGroup)
                flatData.add(item);
            else if (MemberData.strictCompare) {
                if (item.pinned || item.starred) {
                    flatData.add(item);
                }
            }
        }
        return flatData;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemAt(position).getViewType();
    }

    /**
     * Span sizes count against the 10 columns set in attachTo. The lookup asks currentScene on
     * every call, so a scene switch takes effect without reattaching.
     */
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup =
            new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return currentScene().getSpanSizeLookup().getSpanSize(i);
                }
            };

    /**
     * The decoration forwards to the current scene's decoration each time offsets are measured.
     */
    private final RecyclerView.ItemDecoration itemDecoration =
            new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    MeetingScene scene = currentScene();
                    scene.getItemDecoration()
                            .getItemOffsets(outRect, view, parent, state);
                }
            };

    @Override
    public void attachTo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        Context context = recyclerView.getContext();
        // With 10 columns the scenes can give a span of 10 for a full row, 5 for half a row and 2
        // for a fifth of a row.
        final int columns = 10;
        GridLayoutManager layoutManager = new GridLayoutManager(context, columns);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new MeetingItemAnimator());
        recyclerView.setAdapter(this);
    }

    @Override
    public void refresh(RecyclerView recyclerView) {
        // When members changed, updateData sends diff notifications and the base refresh is
        // skipped.
        if (needsUpdate()) {
            updateData();
            return;
        }
        super.refresh(recyclerView);
    }

    @Override
    protected int indexOfVid(long vid) {
        // Linear scan that returns the index of the first item with this vid, or -1 when none
        // matches.
        int index = 0;
        for (MeetingItem2 item : this.items) {
            if (item.getVid() == vid) {
                return index;
            }
            index += 1;
        }
        return -1;
    }

    /**
     * Raw IdGetter: getId casts to MemberData, and a null member maps to id 0.
     */
    static final LayoutDelegate.IdGetter<MemberData> vidExtractor = new LayoutDelegate.IdGetter() {
        @Override
        public long getId(Object item) {
            return this.idOf((MemberData) item);
        }

        public long idOf(MemberData item) {
            return item == null ? 0 : item.member.vid;
        }
    };

    // region Adapter

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((ItemViewHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void updateData() {
        // The new filtered list is stored before items are built, so needsUpdate reports no change
        // until the meeting's members change again.
        List<MemberData> flatData = this.filteredMembers(this.meeting.getMemberList());
        List<MemberData> oldData = meetingMembers;
        meetingMembers = flatData;

        // The scene is resolved once here, so buildItems and the later span and decoration calls
        // use the same scene.
        MeetingScene scene = currentScene();

        List<MeetingItem2> oldItems = items;
        // PagedGridScene's buildItems may call notifyItemChanged(0) on this adapter while items
        // still holds the old list.
        List<MeetingItem2> newItems = scene.buildItems(this, flatData);
        items = newItems;

        // Old and new items are compared with diffCallback's rules.
        dispatchDiff(oldItems, newItems, diffCallback);
    }

    // endregion
}
