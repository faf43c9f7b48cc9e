package com.tencent.wework.msg.views;

import android.content.Context;

import com.tencent.pb.emoji.ui.AbsHScrollExpressionPanel;

import unnamed.SmileyCreator;

/** The app's expression panel: shows the expressions its SmileyCreator gives. */
public class HScrollExpressionPanel extends AbsHScrollExpressionPanel {

    /** grid: cells in a grid of pages, the one layout this panel has. */
    public HScrollExpressionPanel(Context context, boolean grid) {
        super(context);
    }

    public void setSmileyCreator(final SmileyCreator creator) {
        creator.setObserver(new Runnable() {
            @Override
            public void run() {
                showExpressions(creator.getExpressions());
            }
        });
    }
}
