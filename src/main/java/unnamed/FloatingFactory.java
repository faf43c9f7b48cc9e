package unnamed;

import android.content.Context;

/**
 * 悬浮窗的工厂类
 */
public interface FloatingFactory<T extends PanelView>
{

    /**
     * 创建一个新的悬浮窗
     */
    T createFloatingView(Context context);
}
