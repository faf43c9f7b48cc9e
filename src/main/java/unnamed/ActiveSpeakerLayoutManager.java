/*
 * Lays out a two-person call as one full-screen view and one small floating view, keeping the
 * current dominant speaker in the large slot. The speaker id is read from DeviceCapability on each
 * call. updateOrder moves that member to index 0 of the id array. pickLayout sends the speaker's
 * view to the first of the given layouts and everyone else's to the last. generateParams returns
 * the full-screen params at the index of whichever member is the speaker.
 */
package unnamed;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ActiveSpeakerLayoutManager extends BaseLayoutManager {

    /**
     * A single instance created with the manager and returned by every getVisualState call.
     */
    private MemberViewHolder.ViewState visualState = new MemberViewHolder.ViewState();

    /**
     * Speaker id from the last updateOrder call that got past the checks; 0 means none yet, since
     * the code treats a 0 speaker id as no speaker.
     */
    private long lastSpeakerId = 0;

    @Override
    public boolean updateOrder(long[] memberIds) {
        //speakMode条件下, 只处理2路视频
        if (memberIds.length != 2) {
            return false;
        }
        long dominateSpeaker = DeviceCapability.getInstance().getDominantSpeakerId();
        if (0 == dominateSpeaker) {
            return false;
        }

        //主讲人没变化, 直接返回不处理
        if (dominateSpeaker == lastSpeakerId) {
            return false;
        }
        //主讲人发生了变化, 调整全屏大画面的用户id与主讲人一致
        lastSpeakerId = dominateSpeaker;

        for (int i = 0; i < memberIds.length; i++) {
            if (dominateSpeaker == memberIds[i]) {
                //交换数据, 主讲人用户id放到第0位
                long temp = memberIds[0];
                memberIds[0] = memberIds[i];
                memberIds[i] = temp;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSize(int size) {

    }

    @Override
    public int computeCapacity(int maxSize) {
        // Fixed at two slots, whatever maxSize is.
        return 2;
    }

    @Override
    public RelativeLayout pickLayout(long userId, int index, RelativeLayout... layouts) {
        long dominateSpeaker = DeviceCapability.getInstance().getDominantSpeakerId();
        // With no known speaker the choice falls back to position: index 0 takes the first layout,
        // any other index the last.
        if (0 == dominateSpeaker) {
            if (index == 0) {
                return layouts[0];
            } else {
                return layouts[layouts.length - 1];
            }
        } else {
            if (dominateSpeaker == userId) {
                return layouts[0];
            } else {
                return layouts[layouts.length - 1];
            }
        }
    }

    @Override
    public RelativeLayout.LayoutParams[] generateParams(ViewGroup itemHostGroup, int maxSize, long[] memberIds) {
        RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //小画面,宽高比例,默认 80:120
        int smallWidth = ResourceUtils.dip2px(80);
        int smallHeight = ResourceUtils.dip2px(120);
        RelativeLayout.LayoutParams smallParams = new RelativeLayout.LayoutParams(smallWidth, smallHeight);
        // The small view's height follows the host's aspect ratio, else the preview's, else stays
        // 120dp. For example, a 240 px width in a 1080x1920 host gives 240*1920/1080 = 426 px.
        if (null != itemHostGroup && itemHostGroup.getWidth() != 0) {
            smallHeight = smallWidth * itemHostGroup.getHeight() / itemHostGroup.getWidth();
            smallParams.height = smallHeight;
        } else if (PreviewSize.previewWidth != 0 && PreviewSize.previewHeight != 0) {
            smallHeight = smallWidth * PreviewSize.previewHeight / PreviewSize.previewWidth;
            smallParams.height = smallHeight;
        }
        smallParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        smallParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        Point miniViewPos = DeviceCapability.getInstance().getMiniViewPosition();
        if (null != miniViewPos) {
            smallParams.leftMargin = miniViewPos.x;
            smallParams.topMargin = miniViewPos.y;
        } else {
            // Without a stored position the small view sits 8dp from the right screen edge and
            // 54dp from the top.
            smallParams.leftMargin = ResourceUtils.getScreenWidth() - smallParams.width - ResourceUtils.dip2px(8);
            smallParams.topMargin = ResourceUtils.dip2px(54);
        }

        long dominateSpeaker = DeviceCapability.getInstance().getDominantSpeakerId();
        if (0 == dominateSpeaker) {
            return new RelativeLayout.LayoutParams[]{fullScreenParams, smallParams};
        } else {
            // memberIds must hold at least one id here. Index 0 gets the full-screen params when
            // it is the speaker, which is the order updateOrder produces.
            if (dominateSpeaker == memberIds[0]) {
                return new RelativeLayout.LayoutParams[]{fullScreenParams, smallParams};
            } else {
                return new RelativeLayout.LayoutParams[]{smallParams, fullScreenParams};
            }
        }
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getContainerWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getContainerHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public MemberViewHolder.ViewState getVisualState() {
        return visualState;
    }

    @Override
    public boolean shouldAnimate() {
        return true;
    }
}
