/*
 * Renders the member avatar row of a multi-person call inside a bound view group and redraws it
 * when members change. bindRootView looks up the avatar container and the waiting dot, computes
 * how many avatars fit in a row from the screen width, and draws the row. Member-change events
 * redraw it through updateView. updateView hides the row for calls that are not multi-talk or have
 * no names, skips the work when the names equal the last drawn list, and otherwise fills the
 * container, showing the waiting dot when the names overflow the row.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.WaitingDotView;
import com.tencent.wework.multitalk.data.VoipEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 代表会议成员列表
 */
public class VoipAttendeeViewModel implements VoipViewBinder {
    private MeetingButtonContext viewModel;
    private View rootView;
    private LinearLayout container;
    private WaitingDotView waitingDot;
    private List<String> lastNames = new ArrayList<>();
    private int visibleLimit = maxPerRow;
    /**
     * maxPerRow starts from an integer resource, but it is static and each bindRootView overwrites
     * it, so all instances share the last computed value.
     */
    private static int maxPerRow = ResourceUtils.getInteger(2131361813);// 默认每行最多可显示的头像数量
    private static final int avatarSize = ResourceUtils.getDimensionPixelSize(2131167059);
    private static final int avatarMargin = ResourceUtils.getDimensionPixelSize(2131167060); // 默认头像之间的间距

    private static final int avatarPadding = ResourceUtils.getDimensionPixelSize(2131167061);

    public VoipAttendeeViewModel(MeetingButtonContext viewModel) {
        this.viewModel = viewModel;
    }

    private VideoSurfaceUtils.MeasureCallback measureCallback = new VideoSurfaceUtils.MeasureCallback() {
        @Override
        public void onMeasured(int width, int height) {
            DisplayMetrics metrics = VoipViewUtil.getDisplayMetrics();
            // The remaining height is estimated as the screen height minus 180, 100 and 332 dp. A
            // measured container taller than that lowers visibleLimit to 8.
            int maxHeight = metrics.heightPixels
                    - ResourceUtils.dipToPx(180)
                    - ResourceUtils.dipToPx(100)
                    - ResourceUtils.dipToPx(332);//粗估剩余高度
            Logger2.info("VoipAttendeeViewModel", "onPostViewMeasured "
                    + "displayMetrics.heightPixels: ", metrics.heightPixels, " max: ", maxHeight, " h: ",
                    height);
            if (height > maxHeight) {
                visibleLimit = 8;
            }
        }
    };

    /**
     * Makes the container hold exactly count avatar views, removing surplus views from the front
     * or appending new ones, then assigns names from offset onward to the children starting at
     * index 0. For example, 5 existing children with count 3 lose the first 2, and 2 children with
     * count 4 gain two more. Binding stops at count or at the end of names, whichever comes first.
     */
    private void fillAvatars(LinearLayout container, String[] names, int offset, int count) {
        int avatarCount = container.getChildCount();
        if (avatarCount > count) {
            container.removeViews(0, avatarCount - count);
        } else {
            for (int i = 0; i < count - avatarCount; i++) {
                container.addView(createAvatarView());
            }
        }
        for (int i = 0, j = 0; offset + j < count && offset + j < names.length; i++, j++) {
            String id = names[offset + j];
            PhotoImageView avatarView = (PhotoImageView) container.getChildAt(i);
            avatarView.setContact(id);
        }
    }

    private PhotoImageView createAvatarView() {
        PhotoImageView avatarView = new PhotoImageView(container.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        params.leftMargin = avatarMargin;
        params.rightMargin = avatarMargin;
        avatarView.setLayoutParams(params);
        return avatarView;
    }

    @Override
    public void bindView(View view) {
        bindRootView((ViewGroup) view);
    }

    @Override
    public void onVoipEvent(VoipEvent op) {
        if (VoipEvent.STATE_MEMBER_CHANGE == op) {
            updateView();
        }
    }

    public void updateView() {
        if (rootView == null || container == null) {
            return;
        }
        String[] names = viewModel.getMemberNames(false, true);
        if (viewModel.isMultiTalkType() && names.length > 0) {
            rootView.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.INVISIBLE);
            return;
        }
        List<String> newNames = Arrays.asList(names);
        // An equal list means the drawn avatars already match, so the row is left as it is;
        // bindRootView clears lastNames so that a new view is always drawn.
        if (lastNames.equals(newNames)) {
            return;
        }
        lastNames = newNames;

        container.setOrientation(LinearLayout.HORIZONTAL);
        // When the names overflow the row, only maxPerRow - 1 avatars are drawn, and the waiting
        // dot is shown next to them.
        if (names.length > maxPerRow) {
            waitingDot.setVisibility(View.VISIBLE);
            fillAvatars(container, names, 0, maxPerRow - 1);
        } else {
            waitingDot.setVisibility(View.GONE);
            fillAvatars(container, names, 0, names.length);
        }
    }

    public void bindRootView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        rootView = viewGroup;
        lastNames = new ArrayList<>();
        container = (LinearLayout) viewGroup.findViewById(R.id.vc_meeting_video_user_icon_container);
        waitingDot = (WaitingDotView) viewGroup.findViewById(R.id.vc_meeting_video_user_icon_waiting_dot);
        waitingDot.setDotSize(ResourceUtils.dipToPx(4));
        waitingDot.setDotPadding(ResourceUtils.dipToPx(3));
        VideoSurfaceUtils.setMeasureListener(container, measureCallback);

        int screenWidth = VoipViewUtil.getDisplayMetrics().widthPixels;
        int leftRightPadding = ResourceUtils.dipToPx(30);
        // The width left after 30 dp of padding and one avatar is divided by an avatar plus one
        // margin. For example, 1080 px of width, 90 px of padding, 120 px avatars and 12 px
        // margins give (1080 - 90 - 120) / 132 = 6 per row, using integer division.
        maxPerRow = (screenWidth - leftRightPadding - avatarSize) / (avatarSize + avatarMargin);
        updateView();
    }
}
