package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.Collections;

/** A row of the inner customer service's past conversations: a conversation row with a red mark. */
public class InnerCustomerServiceHistoryConversationListItemView extends ConversationListBaseItemView {

    private final View markView;

    public InnerCustomerServiceHistoryConversationListItemView(Context context) {
        super(context);
        markView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFF04040);
        markView.setBackground(dot);
        markView.setVisibility(GONE);
        int size = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        addView(markView, new LayoutParams(size, size));
    }

    public void setPhotoImage(String url, int defaultResId) {
        setPhotoImage(Collections.singletonList(url), defaultResId, false);
    }

    public void setMarkVisible(boolean visible) {
        markView.setVisibility(visible ? VISIBLE : GONE);
    }
}
