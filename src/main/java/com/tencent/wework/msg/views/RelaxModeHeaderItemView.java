package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import java.util.List;

import unnamed.RelaxModeConversationItem;

/** The relax-mode row pinned atop the conversation list: its picture, name (with the to-dos) and summary. */
public class RelaxModeHeaderItemView extends LinearLayout {

    private final PhotoImageView photoView;
    private final TextView nameView;
    private final TextView summaryView;

    public RelaxModeHeaderItemView(Context context) {
        super(context);
        int size = (int) (44 * getResources().getDisplayMetrics().density + 0.5f);
        photoView = new PhotoImageView(context);
        addView(photoView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        summaryView = new TextView(context);
        texts.addView(nameView);
        texts.addView(summaryView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setItem(RelaxModeConversationItem item) {
        nameView.setText(item.getName());
        summaryView.setText(item.getSummary());
        List<String> urls = item.getAvatarUrl();
        photoView.setContact(urls.isEmpty() ? null : urls.get(0), item.getDefaultPhotoResId());
    }
}
