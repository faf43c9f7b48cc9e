package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The call's members in one row, a tile each (80x120 dp); the own tile shows the camera's capture.
 */
public class LinearLayoutAdapter extends LayoutDelegate<RecyclerView.ViewHolder> {
    private final AbstractVoipSdk meeting;
    private final ViewAdapterFactory captureModel;
    private List<MemberData> members = new ArrayList<>();

    public LinearLayoutAdapter(AbstractVoipSdk meeting, ViewAdapterFactory captureModel) {
        this.meeting = meeting;
        this.captureModel = captureModel;
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this);
    }

    @Override
    public boolean needsUpdate() {
        return isListChanged(members, meeting.getMemberList(), MeetingLayoutAdapter.vidExtractor, MemberData.DIFF_CALLBACK);
    }

    @Override
    public void updateData() {
        List<MemberData> old = members;
        members = meeting.getMemberList();
        dispatchDiff(old, members, MemberData.DIFF_CALLBACK);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ResourceUtils.dip2px(80), ResourceUtils.dip2px(120)));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberData member = members.get(position);
        FrameLayout cell = (FrameLayout) holder.itemView;
        cell.removeAllViews();
        AvatarInfo info = new AvatarInfo();
        info.vid = member.member.vid;
        info.name = member.getDisplayName();
        info.headurl = member.member.headurl;
        RelativeLayout tile = AvatarLayoutHolder.inflateInGroup(cell, info.vid, 0, info);
        cell.addView(tile);
        if (member.isMe) {
            captureModel.bindView(tile);
        }
    }
}
