package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One item of the tool panel; in edit mode its state shows an add or a delete mark.
 */
public class ToolPanelItemView extends FrameLayout {

  public ToolPanelItemView(Context context) {
    super(context);
  }

  public static final class Companion {

    private Companion() {
    }

    /** NONE outside edit mode; ADD on a hidden item, DEL on a shown one. */
    public enum State {
      NONE, ADD, DEL
    }
  }
}
