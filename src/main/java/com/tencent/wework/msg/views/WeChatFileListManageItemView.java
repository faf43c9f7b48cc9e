package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.msg.model.WeChatFileListManageItem;

import unnamed.ManageCallback;

/**
 * A row of the backed-up file list: a check box while the list is selectable, the file's icon,
 * its name, its size, and a more button. Taps on the check box and the button go to the callback
 * with the row's position and file.
 */
public class WeChatFileListManageItemView extends LinearLayout {

    private final CheckBox checkBox;
    private final ImageView icon;
    private final TextView nameText;
    private final TextView sizeText;
    private final TextView moreButton;
    private ManageCallback callback;
    private WeChatFileListManageItem item;
    private int position;

    public WeChatFileListManageItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        checkBox = new CheckBox(context);
        checkBox.setVisibility(GONE);
        checkBox.setOnClickListener(v -> {
            if (callback != null && item != null) {
                callback.onSelectClick(position, item);
            }
        });
        addView(checkBox);

        icon = new ImageView(context);
        int iconSize = (int) (40 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        nameText = new TextView(context);
        nameText.setTextColor(0xFF333333);
        nameText.setSingleLine(true);
        sizeText = new TextView(context);
        sizeText.setTextColor(0xFF888888);
        texts.addView(nameText);
        texts.addView(sizeText);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        moreButton = new TextView(context);
        moreButton.setText("\u22EF");
        moreButton.setTextColor(0xFF2E7CF6);
        moreButton.setOnClickListener(v -> {
            if (callback != null && item != null) {
                callback.onMoreClick(position, item);
            }
        });
        addView(moreButton);
    }

    public void setCallback(ManageCallback callback) {
        this.callback = callback;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setData(WeChatFileListManageItem item) {
        this.item = item;
        icon.setImageResource(WeChatFileListManageItem.getFileIconRes(item.getFileName()));
        nameText.setText(item.getFileName());
        sizeText.setText(Formatter.formatShortFileSize(getContext(), item.mFileSize));
    }

    /** Shows the check box while the list is selectable. */
    public void setSelectable(boolean selectable) {
        checkBox.setVisibility(selectable ? VISIBLE : GONE);
    }

    public void setSelect(boolean selected) {
        checkBox.setChecked(selected);
    }

    public void setMoreButtonVisible(boolean visible) {
        moreButton.setVisibility(visible ? VISIBLE : View.GONE);
    }
}
