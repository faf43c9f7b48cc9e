package com.tencent.wework.msg.views;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.PanelView;

/**
 * The floating handle of the tool panel at the right edge of the screen; a tap on it goes to the
 * button listener.
 */
public class ToolPanelFloatingView extends PanelView {

    /** Told when the handle is tapped. */
    public interface ButtonListener {
        void onButtonClick(ToolPanelFloatingView view);
    }

    private ButtonListener buttonListener;

    public ToolPanelFloatingView(Context context) {
        super(context);
        ImageView handle = new ImageView(context);
        handle.setImageResource(android.R.drawable.ic_menu_more);
        handle.setId(com.tencent.wework.R.id.tool_panel_handle);
        handle.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onButtonClick(this);
            }
        });
        addView(handle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setButtonListener(ButtonListener listener) {
        this.buttonListener = listener;
    }

    /**
     * Puts the panel over the content of its activity, at the middle of the right edge. A panel
     * built on the application context has no window to go on.
     */
    public void attachToWindow() {
        if (getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        if (content != null) {
            content.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }
}
