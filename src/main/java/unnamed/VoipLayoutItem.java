/*
 * List item that hosts the meeting's shared VoIP layout view model: render attaches the model into
 * the holder's RelativeLayout, and recycle asks it to update. Both steps are skipped once the
 * model is destroyed. Any failure, including a holder view that is not a RelativeLayout, is
 * swallowed.
 */
package unnamed;

import android.widget.RelativeLayout;

import com.tencent.wework.multitalk.viewmodel.VoipLayoutViewModel;

import java.util.List;

/**
 * 承载 VoIP 布局视图的列表项
 */
class VoipLayoutItem extends MeetingItem2
{

    private final List<MemberData> members;

    public VoipLayoutItem(List<MemberData> members) {
        this.members = members;
    }

    @Override
    public int getViewType() {
        return R.layout.e5e;
    }

    @Override
    public boolean isSameItem(MeetingItem2 that) {
        // Any two layout items count as the same item with the same content, so a diff based on
        // these methods treats a new layout item as unchanged whatever members it holds.
        return that instanceof VoipLayoutItem;
    }

    @Override
    public boolean isSameContent(MeetingItem2 that) {
        return true;
    }

    @Override
    public void render() {
        try {
            final VoipLayoutViewModel layoutModel = meeting.getUi().layoutViewModel;
            if (layoutModel.isDestroyed()) return;
            layoutModel.attachTo((RelativeLayout) holder.itemView);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public long getVid() {
        // A fixed value rather than a member vid.
        return -9012L;
    }

    @Override
    public void recycle() {
        try {
            final VoipLayoutViewModel layoutModel = meeting.getUi().layoutViewModel;
            if (layoutModel.isDestroyed()) return;
            layoutModel.updateView();
        } catch (Throwable ignored) {
        }
    }
}
