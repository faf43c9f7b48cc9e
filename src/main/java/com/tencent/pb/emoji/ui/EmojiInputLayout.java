package com.tencent.pb.emoji.ui;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.ExpressionPanelFactory;

/**
 * The emoji input under the message field. Its expression panels come from the factory that the
 * app hands in at start (ViewInjectorInstaller).
 */
public class EmojiInputLayout extends FrameLayout {
    private static ExpressionPanelFactory sPanelFactory;

    public EmojiInputLayout(Context context) {
        super(context);
    }

    public static void setEmojiInputLayout(ExpressionPanelFactory factory) {
        sPanelFactory = factory;
    }
}
