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

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageListToolPanelHelper;
import unnamed.MessageToolPanelItem;
import unnamed.ToolPanelStateMapping;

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
        // the tools are read over the messages, not through them
        setBackgroundColor(0xFFF2F2F2);
        addView(itemsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(coverMaskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(PanelCallback callback) {
        this.callback = callback;
    }

    /** A tool of the panel: shown or hidden, and selectable (to add or remove) while editing. */
    private static final class PanelItem extends MessageToolPanelItem {
        PanelItem(MessageListToolPanelData data, boolean visible, boolean selectable) {
            super(data);
            setVisible(visible);
            setSelectable(selectable);
        }

        MessageListToolPanelData getData() {
            return data;
        }

        /** ADD on a hidden tool and DEL on a shown one while editing; NONE otherwise. */
        ToolPanelItemView.Companion.State getState() {
            return !getSelectable() ? ToolPanelItemView.Companion.State.NONE
                    : getVisible() ? ToolPanelItemView.Companion.State.DEL : ToolPanelItemView.Companion.State.ADD;
        }
    }

    /**
     * Reloads a row per shown tool (and, while editing, per hidden one, to add); a click on a row
     * goes to the callback, or while editing shows or hides the tool. The last row edits the panel
     * or ends the edit, keeping what was changed.
     */
    public void refreshView() {
        itemsView.removeAllViews();
        MessageListToolPanelHelper helper = MessageListToolPanelHelper.Companion.getInstant();
        helper.loadData(null);
        List<PanelItem> items = new ArrayList<>();
        for (MessageListToolPanelData data : helper.getVisibleSorted()) {
            items.add(new PanelItem(data, true, editable));
        }
        if (editable) {
            for (MessageListToolPanelData data : helper.getHiddenSorted()) {
                items.add(new PanelItem(data, false, true));
            }
        }
        for (final PanelItem item : items) {
            TextView itemView = new TextView(getContext());
            switch (ToolPanelStateMapping.$EnumSwitchMapping$0[item.getState().ordinal()]) {
                case 1:
                    itemView.setText(getContext().getString(com.tencent.wework.R.string.tool_panel_item_add, item.getData().getTitle()));
                    break;
                case 2:
                    itemView.setText(getContext().getString(com.tencent.wework.R.string.tool_panel_item_remove, item.getData().getTitle()));
                    break;
                default:
                    itemView.setText(item.getData().getTitle());
                    break;
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getSelectable()) {
                        if (item.getVisible()) {
                            helper.hideItem(item.getData());
                        } else {
                            helper.showItem(item.getData());
                        }
                        refreshView();
                    } else if (callback != null) {
                        callback.onMessageListToolPanelViewClicked(item.getData(), view);
                    }
                }
            });
            itemsView.addView(itemView);
        }
        TextView editView = new TextView(getContext());
        editView.setId(com.tencent.wework.R.id.tool_panel_edit);
        editView.setText(editable ? com.tencent.wework.R.string.tool_panel_done : com.tencent.wework.R.string.tool_panel_edit);
        editView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editable) {
                    helper.saveData();
                }
                setEditable(!editable);
                refreshView();
            }
        });
        itemsView.addView(editView);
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
