/*
 * Lays out member avatars as a single row of fixed 64dp squares, each shifted right from the
 * previous one by one item width plus the spacing. generateParams grows a reusable params array to
 * the largest count seen and hands out its first maxSize entries. getContainerWidth sizes the row
 * from the count last recorded by setSize or generateParams.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Arrays;

public class HorizontalListLayoutManager extends BaseLayoutManager {

    /**
     * Grown but never shrunk; its entries are shared by every array returned from generateParams.
     */
    private RelativeLayout.LayoutParams[] itemParams;

    private final int itemSize;
    private final int itemSpacing;
    private final AbstractVoipSdk talkingSource;
    private int mSize;
    /**
     * Largest count seen so far, from the constructor or from a bigger generateParams request.
     */
    private int mMax;

    public HorizontalListLayoutManager(int maxSize, AbstractVoipSdk talkingSource) {
        this.talkingSource = talkingSource;
        itemSize = ResourceUtils.dip2px(64);
        itemSpacing = ResourceUtils.dip2px(0);
        this.mMax = maxSize;
        mSize = 0;
    }

    @Override
    public int computeCapacity(int maxSize) {
        return maxSize;
    }

    @Override
    public void setSize(int size) {
        this.mSize = size;
    }

    @Override
    public RelativeLayout.LayoutParams[] generateParams(ViewGroup itemHostGroup, int maxSize, long[] memberIds) {
        this.mSize = maxSize;
        if (this.mMax < maxSize) {
            LogUtil.t("HListLayoutManager", "generateGridParams max<size ", this.mMax, maxSize);
            this.mMax = maxSize;
        }
        //参数未生成或数量不足时重新生成
        if (itemParams == null || this.mMax > itemParams.length) {
            itemParams = new RelativeLayout.LayoutParams[this.mMax];
            itemParams[0] = new RelativeLayout.LayoutParams(itemSize, itemSize);
            //居中布局
            itemParams[0].addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            int childWidth = itemSize + itemSpacing;
            int leftOffset = 0;
            for (int i = 1; i < this.mMax; i++) {
                //布局位置从左到右递增
                itemParams[i] = new RelativeLayout.LayoutParams(itemSize, itemSize);
                itemParams[i].addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                leftOffset += childWidth;
                // Example: if 64dp is 192 px and spacing is 0, slot 1 sits at 192 and slot 2 at
                // 384.
                itemParams[i].leftMargin = leftOffset;
            }
        }
        // Arrays.copyOf returns a new array of length maxSize holding the same params objects. For
        // example, with mMax 5 and maxSize 3 it holds the first three cached entries.
        return Arrays.copyOf(itemParams, maxSize);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getContainerWidth() {
        // Width of the visible row, capped at mMax items: 3 items of 192 px with no spacing give
        // 576.
        return (itemSize + itemSpacing) * Math.min(mSize, mMax) - itemSpacing;
    }

    @Override
    public int getContainerHeight() {
        return itemSize;
    }

    @Override
    public MemberViewHolder.ViewState getVisualState() {
        //对讲模式下按对讲状态取头像状态
        if (isTalkingMode()) {
            // In talking mode the state depends on whether talkingSource reports talking;
            // otherwise the default state is used.
            return AvatarStates.fromStatus(talkingSource.isTalking() ? 3 : 1);
        }
        return ViewStateFactory.defaultState();
    }

    private boolean isTalkingMode() {
        return talkingSource.getType() == 5;
    }
}
