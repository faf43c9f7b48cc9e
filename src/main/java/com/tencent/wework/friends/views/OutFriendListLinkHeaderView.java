package com.tencent.wework.friends.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The head of the external-contact list: a line of text and the link label that follows it. */
public class OutFriendListLinkHeaderView extends LinearLayout {

    private final TextView mTextView;
    private final TextView mLinkView;

    public OutFriendListLinkHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mLinkView = new TextView(context);
        addView(mTextView);
        addView(mLinkView);
    }

    /** The text in at most maxLines lines, and the link label; clicks reach the listener only when enabled. */
    public void setLinkText(String text, String linkLabel, int maxLines, boolean enabled, View.OnClickListener listener) {
        mTextView.setText(text);
        mTextView.setMaxLines(maxLines);
        mLinkView.setText(linkLabel);
        mLinkView.setEnabled(enabled);
        mLinkView.setOnClickListener(enabled ? listener : null);
    }
}
