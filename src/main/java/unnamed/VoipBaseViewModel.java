/*
 * Base for call-control buttons: it holds the bound view and the controller, routes clicks to
 * onAction, and refreshes visibility, enabled and clickable state from rules that subclasses can
 * override. Room-state events always refresh the view, while other events refresh it only when
 * isRelevantEvent returns true.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.tencent.wework.multitalk.data.VoipEvent;

/**
 * 会议控制ViewModel
 */
public abstract class VoipBaseViewModel<T extends View> implements View.OnClickListener, VoipViewBinder<T> {
    private static final int MIN_CLICK_INTERVAL = 500;

    protected T view;
    protected AbstractVoipSdk voipController;
    private long lastClickTime = 0L;

    public VoipBaseViewModel(AbstractVoipSdk voipSdk) {
        voipController = voipSdk;
    }

    /**
     * 数据接收时触发
     *
     * @param op 事件类型
     */
    protected abstract boolean isRelevantEvent(VoipEvent op);

    /**
     * 响应点击事件
     */
    protected abstract void onAction(AbstractVoipSdk controller);

    /**
     * @return Visibility
     */
    protected int getVisibility() {
        return View.VISIBLE;
    }

    /**
     * By default a button is clickable only when flag 4 is set, and enabled unless flag 16 is set.
     */
    protected boolean isClickable() {
        if (BitUtils.hasFlag(voipController.getFlags(), 4)) {
            return true;
        }
        return false;
    }

    protected boolean isEnabled() {
        if (BitUtils.hasFlag(voipController.getFlags(), 16)) {
            return false;
        }
        return true;
    }

    @Override
    public void bindView(T view) {
        this.view = view;
        if (this.view != null) {
            this.view.setOnClickListener(this);
        }
        // updateView runs even when the view is null, and then returns early.
        updateView();
    }

    @Override
    public void onClick(View view) {
        long millies = SystemClock.uptimeMillis();
        // Clicks within 500 ms of the last accepted one are dropped: a click at 1000 ms blocks
        // further clicks until 1500 ms. The window is set before the view check, so a click from
        // another view also starts it.
        if (millies < lastClickTime) {
            return;
        }
        lastClickTime = millies + MIN_CLICK_INTERVAL;

        if (this.view != view) {
            return;
        }
        onAction(voipController);
    }

    @Override
    public void onVoipEvent(VoipEvent op) {
        if (VoipEvent.STATE_ROOM_SET.contains(op)) {
            updateView();
        } else if (isRelevantEvent(op)) {
            updateView();
        }
    }

    public void updateView() {
        if (view == null) {
            return;
        }
        view.setVisibility(getVisibility());
        view.setEnabled(isEnabled());
        view.setClickable(isClickable());
    }
}
