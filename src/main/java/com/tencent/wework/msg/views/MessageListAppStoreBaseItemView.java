package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.MultiPhotoImageView;

/** An app store card as a row of a message list: the app's icons, its title and description. */
public class MessageListAppStoreBaseItemView extends LinearLayout {

    /** What the card shows, put in by its message item. */
    public interface Binder {
        void bindView(MessageListAppStoreBaseItemView view);
    }

    public final MultiPhotoImageView iconView;
    public final TextView titleView;
    public final TextView descView;

    public MessageListAppStoreBaseItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int size = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
        iconView = new MultiPhotoImageView(context);
        addView(iconView, new LayoutParams(size, size));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        titleView = new TextView(context);
        descView = new TextView(context);
        column.addView(titleView);
        column.addView(descView);
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
