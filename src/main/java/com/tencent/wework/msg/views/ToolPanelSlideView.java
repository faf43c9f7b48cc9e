package com.tencent.wework.msg.views;

import android.content.Context;

/**
 * The tool panel handle that slides in from the right edge when shown and out when hidden.
 */
public class ToolPanelSlideView extends ToolPanelFloatingView {

    private static final long SLIDE_MS = 200;

    public ToolPanelSlideView(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        setTranslationX(getWidth());
        animate().translationX(0).setDuration(SLIDE_MS).start();
    }

    @Override
    public void hide() {
        animate().translationX(getWidth()).setDuration(SLIDE_MS).withEndAction(super::hide).start();
    }
}
