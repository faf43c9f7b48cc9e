package unnamed;

import android.view.View;

import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;

/**
 * 会议控制ViewModel
 */
public interface VoipViewBinder<T extends View> extends IOnVoipEventLisnter {
    /**
     * 绑定视图
     */
    void bindView(T view);
}
