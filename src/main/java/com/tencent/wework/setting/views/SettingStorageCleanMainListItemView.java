package com.tencent.wework.setting.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import unnamed.ListItemCallback;

/**
 * A category row of the storage-clean screen: a check box, the category's picture (its icon until
 * a picture loads), its name and a line about how much it holds.
 */
public class SettingStorageCleanMainListItemView extends LinearLayout {

    private final CheckBox checkBox;
    private final PhotoImageView photo;
    private final TextView mainTitle;
    private final TextView subTitle;
    private ListItemCallback callback;
    private int position;

    public SettingStorageCleanMainListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);

        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        addView(checkBox);

        photo = new PhotoImageView(context);
        int size = (int) (40 * density);
        addView(photo, new LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        mainTitle = new TextView(context);
        mainTitle.setTextColor(0xFF333333);
        subTitle = new TextView(context);
        subTitle.setTextColor(0xFF888888);
        texts.addView(mainTitle);
        texts.addView(subTitle);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** The list's callback, kept for the row. */
    public void setCallback(ListItemCallback callback) {
        this.callback = callback;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The picture at url, the icon resource until it loads (or when there is none). */
    public void setPhoto(String url, int iconResId) {
        photo.setImage(url, iconResId, null);
    }

    public void setMainTitle(CharSequence title) {
        mainTitle.setText(title);
    }

    public void setSubTitle(CharSequence text) {
        subTitle.setText(text);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
