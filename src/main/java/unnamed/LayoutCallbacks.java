package unnamed;

import android.animation.Animator;
import android.view.View.OnClickListener;

public interface LayoutCallbacks {
    /**
     * 绑定成员视频
     *
     * @param frameData  视频帧数据
     * @param width      视频帧宽
     * @param height     视频帧高
     */
    boolean onFrameData(byte[] frameData, int offset, int length, int width, int height, int colorFormat);

    /**
     * 固定比例
     *
     * @param scale     固定的比例
     */
    void setScale(float scale);

    /**
     * 视图摆放过程中的回调(刷新自身布局)
     *
     * @param hPos    列的位置
     * @param vPos    行的位置
     * @param hSize   列的数量
     * @param vSize   行的数量
     */
    boolean onLayoutRect(int[] buffers, int hPos, int vPos, int hSize, int vSize, int mode);

    void setClickListener(OnClickListener listener);

    /**
     * The holders here return null, so callers must accept a null animator.
     */
    Animator createAnimator(boolean isShow, long delay);
}
