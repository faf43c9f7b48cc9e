package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.msg.model.MessageListToolPanelHelperDefine.MessageListToolPanelData;

import unnamed.MessageListToolPanelHelper;

/**
 * The tool panel over the message list: a row per visible tool of the panel's data, a cover mask
 * over them while a task is brought forward, and the state of the drag that shows or hides it.
 */
public class MessageListToolPanelView extends FrameLayout {

    /** What the drag has done before the panel is shown: nothing, set the cover mask, or brought a task forward. */
    public enum GesturePreTriggedState {
        NONE, SET_MASK, POP_TASK
    }

    /** Told of a click on a tool, of the panel closing and of its tools being reloaded. */
    public interface PanelCallback {
        void onMessageListToolPanelViewClicked(MessageListToolPanelData data, View view);

        void onPanelClosed();

        void onPanelRefreshed();
    }

    private final LinearLayout itemsView;
    private final ImageView coverMaskView;
    private PanelCallback callback;
    private OnTouchListener dispatchTouchEventListener;
    private OnTouchListener touchListener;
    private GesturePreTriggedState gesturePreTriggedState = GesturePreTriggedState.NONE;
    private boolean gestureTriggered;
    private boolean animationPlaying;
    private boolean shown;
    private boolean editable;
    private int offset;

    public MessageListToolPanelView(Context context) {
        super(context);
        itemsView = new LinearLayout(context);
        itemsView.setOrientation(LinearLayout.VERTICAL);
        coverMaskView = new ImageView(context);
        coverMaskView.setVisibility(GONE);
        addView(itemsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(coverMaskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(PanelCallback callback) {
        this.callback = callback;
    }

    /** Reloads a row per visible tool; a click on a row goes to the callback. */
    public void refreshView() {
        itemsView.removeAllViews();
        for (final MessageListToolPanelData data : MessageListToolPanelHelper.Companion.getInstant().getVisibleSorted()) {
            TextView itemView = new TextView(getContext());
            itemView.setText(data.getTitle());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onMessageListToolPanelViewClicked(data, view);
                    }
                }
            });
            itemsView.addView(itemView);
        }
        if (callback != null) {
            callback.onPanelRefreshed();
        }
    }

    /** Makes the panel visible while a drag moves it, reloading its tools when asked. */
    public void show(boolean refresh) {
        setVisibility(VISIBLE);
        if (refresh) {
            refreshView();
        }
    }

    /** The panel is in place and shown. */
    public void showPanel() {
        show(true);
        shown = true;
    }

    /** Hides the panel; answers whether it was shown. The callback hears of the close when told to. */
    public boolean hidePanel(boolean notify) {
        boolean wasShown = shown;
        shown = false;
        setVisibility(GONE);
        setCoverMask(null);
        gesturePreTriggedState = GesturePreTriggedState.NONE;
        if (notify && wasShown && callback != null) {
            callback.onPanelClosed();
        }
        return wasShown;
    }

    /** A closing drag has begun: the panel is no longer taken as shown. */
    public void onHide() {
        shown = false;
    }

    public boolean isShow() {
        return shown;
    }

    public void setCustomerAlpha(float alpha) {
        setAlpha(alpha);
    }

    public void setCustomBackground(Drawable background) {
        setBackground(background);
    }

    /** The cover shown over the tools, or none for null. */
    public void setCoverMask(Bitmap cover) {
        coverMaskView.setImageBitmap(cover);
        coverMaskView.setVisibility(cover == null ? GONE : VISIBLE);
    }

    public void updateOffset(int offset) {
        this.offset = offset;
    }

    public void setAnimationPlaying(boolean playing) {
        this.animationPlaying = playing;
    }

    public boolean isTransitioning() {
        return animationPlaying;
    }

    public void setGestureTriggered(boolean triggered) {
        this.gestureTriggered = triggered;
    }

    public boolean isGestureActive() {
        return gestureTriggered;
    }

    public GesturePreTriggedState getGesturePreTriggedState() {
        return gesturePreTriggedState;
    }

    public void setGesturePreTriggedState(GesturePreTriggedState state) {
        this.gesturePreTriggedState = state;
    }

    public boolean isPreTriggered() {
        return gesturePreTriggedState != GesturePreTriggedState.NONE;
    }

    /** Forgets the drag in progress. */
    public void resetGesture() {
        gestureTriggered = false;
        gesturePreTriggedState = GesturePreTriggedState.NONE;
    }

    public boolean getMEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Sees every touch of the panel first; a touch it takes goes no further. */
    public void setDispatchTouchEventListener(OnTouchListener listener) {
        this.dispatchTouchEventListener = listener;
    }

    /** Sees the touches that no tool row takes. */
    public void setTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dispatchTouchEventListener != null && dispatchTouchEventListener.onTouch(this, event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (touchListener != null && touchListener.onTouch(this, event)) || super.onTouchEvent(event);
    }
}
