/*
 * Owns the member video list: it builds a layout delegate for the current LayoutStyle, attaches it
 * to the RecyclerView and refreshes it as meeting events arrive. A new delegate is created on
 * every attach or style change, attached before the old one is released, and forced to load its
 * data. Member-set events go through updateView, which updates data only when the delegate reports
 * a need and otherwise just refreshes; room-video and talk events are forwarded straight to the
 * delegate.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.viewmodel.recycle.LayoutStyle;

public class VideoListController implements VoipViewBinder {
    private RecyclerView mRecyclerView;
    private final ViewAdapterFactory dataSource;
    private final AbstractVoipSdk meetingModel;
    private LayoutDelegate layoutDelegate;
    private LayoutStyle layoutStyle = LayoutStyle.MEETING;

    public VideoListController(AbstractVoipSdk meetingModel, ViewAdapterFactory dataSource) {
        this.meetingModel = meetingModel;
        this.dataSource = dataSource;
    }

    /**
     * Needs both a view and a delegate; force skips the needsUpdate check. Returns true only when
     * data was updated.
     */
    private boolean refreshList(boolean force) {
        if (mRecyclerView != null && layoutDelegate != null) {
            if (force) {
                layoutDelegate.updateData();
                return true;
            } else if (layoutDelegate.needsUpdate()) {
                layoutDelegate.updateData();
                return true;
            }
        }

        return false;
    }

    /**
     * 设置LayoutStyle，该设置生效在attachRecyclerView之后
     */
    public void setLayoutStyle(LayoutStyle layoutStyle) {
        // Ignored before attachment, so a style set then is lost rather than saved for later.
        if (mRecyclerView == null) {
            return;
        }

        if (this.layoutStyle != layoutStyle) {
            this.layoutStyle = layoutStyle;
            // 通过reattach来刷新layout，需先清空当前引用
            RecyclerView recyclerView = mRecyclerView;
            // Cleared because attachRecyclerView returns early when handed the view it already
            // holds.
            mRecyclerView = null;
            attachRecyclerView(recyclerView);
        }
    }

    @Override
    public void bindView(View view) {
        attachRecyclerView((RecyclerView) view);
    }

    public void refreshLayout() {
        if (layoutDelegate != null) {
            this.layoutDelegate.refresh(mRecyclerView);
        }
    }

    public void attachRecyclerView(RecyclerView mRecyclerView) {
        if (this.mRecyclerView == mRecyclerView) {
            return;
        }

        LayoutDelegate newDelegate;

        // LINEAR_H and every other non-MEETING style get the same linear adapter.
        switch(layoutStyle) {
            case MEETING:
                newDelegate = new MeetingLayoutAdapter(meetingModel);
                break;
            case LINEAR_H:
                newDelegate = new LinearLayoutAdapter(meetingModel,
                        dataSource);
                break;
            default:
                newDelegate = new LinearLayoutAdapter(meetingModel,
                        dataSource);
                break;
        }

        // The new delegate is attached before the old one is released, and the field is swapped
        // afterwards.
        newDelegate.attachTo(mRecyclerView);
        this.mRecyclerView = mRecyclerView;
        LayoutDelegate oldDelegate = this.layoutDelegate;

        if (oldDelegate != null) {
            oldDelegate.release();
        }

        this.layoutDelegate = newDelegate;
        // Forced, so a fresh delegate always loads its data once.
        refreshList(true);
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        // The checks are independent, so an event in more than one set reaches every matching
        // handler.
        if (VoipEvent.STATE_ROOM_MEMBER_SET.contains(event)) {
            updateView();
        }
        if (VoipEvent.STATE_ROOM_VIDEO_SET.contains(event)) {
            if (this.layoutDelegate != null) {
                this.layoutDelegate.onRoomVideoChanged(mRecyclerView);
            }
        }

        if (VoipEvent.STATE_MEMBER_TALK_CHANGE == event) {
            if (this.layoutDelegate != null) {
                this.layoutDelegate.onMemberTalkChanged(mRecyclerView);
            }
        }
    }

    public void updateView() {
        // A data update counts as the refresh; only when none was needed does the delegate just
        // redraw.
        if (refreshList(false)) {
            return;
        }

        if (this.layoutDelegate != null) {
            this.layoutDelegate.refresh(mRecyclerView);
        }
    }

}
