/*
 * Base for the call-screen layout strategies: subclasses report a capacity, container size,
 * per-slot RelativeLayout params and a visual state. The defaults here mean no animation, always
 * ready, no reordering, no reaction to measurement and the first layout for every member.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class BaseLayoutManager {

    /**
     * Shared by every manager; VoipGridLayoutManager reads it as the top margin of its single-slot
     * layout.
     */
    public static int firstTopMargin = 0;

    /**
     * Each entry is a new params object of the given size with no rules; callers add positioning
     * rules themselves.
     */
    protected static RelativeLayout.LayoutParams[] createParams(int size, int width, int height) {
        RelativeLayout.LayoutParams[] params = new RelativeLayout.LayoutParams[size];
        for (int i = 0; i < size; i++) {
            params[i] = new RelativeLayout.LayoutParams(width, height);
        }
        return params;
    }

    public boolean shouldAnimate() {
        return false;
    }

    public boolean isReady() {
        return true;
    }

    public boolean updateOrder(long[] memberIds) {
        return false;
    }

    public boolean updateMeasure(int voipGridLayoutMeasuredWidth, int voipGridLayoutMeasuredHeight, int voipGridLayoutMeasuredCtrlH) {
        return false;
    }

    public abstract void setSize(int size);

    public abstract int getType();

    public abstract int computeCapacity(int maxSize);

    public RelativeLayout pickLayout(long userId, int index, RelativeLayout... layouts) {
        return layouts[0];
    }

    /**
     * 根据人数生成各画面的布局参数
     */
    public abstract RelativeLayout.LayoutParams[] generateParams(ViewGroup itemHostGroup, int maxSize, long[] memberIds);

    public abstract int getContainerWidth();

    public abstract int getContainerHeight();

    public abstract MemberViewHolder.ViewState getVisualState();
}
