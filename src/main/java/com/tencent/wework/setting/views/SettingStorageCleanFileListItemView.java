package com.tencent.wework.setting.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ListItemCallback;
import unnamed.StorageCleanHelper;

/**
 * A cached file's row of the storage clean: a check box, the icon of the file's type, its name,
 * and its size with who sent it.
 */
public class SettingStorageCleanFileListItemView extends LinearLayout {

    private final CheckBox checkBox;
    private final ImageView icon;
    private final TextView title;
    private final TextView detail;
    private ListItemCallback callback;
    private int position;

    public SettingStorageCleanFileListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);

        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        addView(checkBox);

        icon = new ImageView(context);
        int size = (int) (40 * density);
        addView(icon, new LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        title = new TextView(context);
        title.setTextColor(0xFF333333);
        detail = new TextView(context);
        detail.setTextColor(0xFF888888);
        texts.addView(title);
        texts.addView(detail);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** The list's callback, kept for the row. */
    public void setCallback(ListItemCallback callback) {
        this.callback = callback;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Shows the file: its type's icon, its name, its size and its sender. */
    public void setData(StorageCleanHelper.StorageCleanItem item) {
        if (item.getIconResId() != 0) {
            icon.setImageResource(item.getIconResId());
        }
        title.setText(item.getTitle());
        detail.setText(item.getSizeText() + "  " + item.getSenderName());
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
