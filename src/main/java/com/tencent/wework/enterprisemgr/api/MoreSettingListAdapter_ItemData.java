package com.tencent.wework.enterprisemgr.api;

/** One row of the "more settings" list: an icon, its text and a description under it (may be empty). */
public class MoreSettingListAdapter_ItemData {

    private final int iconResId;
    private final String text;
    private final String desc;

    public MoreSettingListAdapter_ItemData(int iconResId, String text, String desc) {
        this.iconResId = iconResId;
        this.text = text;
        this.desc = desc;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getText() {
        return text;
    }

    public String getDesc() {
        return desc;
    }
}
