package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.MsgAttachmentPresenter;

/** The attachment panel's second level: more entries over the grid; a tap tells the listener the entry's type. */
public class MsgAttachmentSubView extends LinearLayout {

    /** One entry of the second level. */
    public static class SubItem {
        public final int type;

        public SubItem(int type) {
            this.type = type;
        }
    }

    private MsgAttachmentPresenter.AttachmentVisibilityListener listener;

    public MsgAttachmentSubView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setListener(MsgAttachmentPresenter.AttachmentVisibilityListener listener) {
        this.listener = listener;
    }

    public void setData(List<SubItem> items) {
        removeAllViews();
        for (final SubItem item : items) {
            TextView entry = new TextView(getContext());
            entry.setText(String.valueOf(item.type));
            entry.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item.type);
                }
            });
            addView(entry);
        }
    }

    /** Shows or hides the view and tells the listener. */
    public void setVisibile(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }
}
