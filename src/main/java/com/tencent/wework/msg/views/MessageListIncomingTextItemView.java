package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A text message that came in, as a row of a message list: the sender's picture, title, time and text. */
public class MessageListIncomingTextItemView extends LinearLayout {

    private final ImageView avatarView;
    private final TextView titleView;
    private final TextView subTitleView;
    private final TextView timeView;
    private final MessageItemTextView contentView;

    public MessageListIncomingTextItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int size = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
        avatarView = new ImageView(context);
        addView(avatarView, new LayoutParams(size, size));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        titleView = new TextView(context);
        subTitleView = new TextView(context);
        timeView = new TextView(context);
        header.addView(titleView);
        header.addView(subTitleView);
        header.addView(timeView);
        column.addView(header);
        contentView = new MessageItemTextView(context);
        column.addView(contentView);
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    /** The sender's picture. */
    public void setImageResource(int resId) {
        avatarView.setImageResource(resId);
    }

    /** The sender's name and a second title, shown when asked, with an icon after the name (0 for none). */
    public void setTitle(CharSequence title, CharSequence subTitle, boolean showSubTitle, int iconResId) {
        titleView.setText(title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(showSubTitle ? VISIBLE : GONE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public MessageItemTextView getMessageContentTV() {
        return contentView;
    }
}
