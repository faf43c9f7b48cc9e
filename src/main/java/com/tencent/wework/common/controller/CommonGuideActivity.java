package com.tencent.wework.common.controller;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

/** A guide page: a title, an icon, a tip, and the items it explains, each an icon and a line. */
public class CommonGuideActivity extends SuperActivity {

    /** The extra holding the page's InitDataHolder. */
    public static final String EXTRA_DATA = "data";

    /** What the guide page shows. */
    public static class InitDataHolder implements Serializable {
        public String mTopbarTitle;
        public int mIconResId;
        public String mTipsWording;
        /** The page the guide's link opens. */
        public String mUrlStr;
        public DetailItem[] mItems;
    }

    /** One item the guide explains. */
    public static class DetailItem implements Serializable {
        public final int mIconResId;
        public final String mText;

        public DetailItem(int iconResId, String text) {
            this.mIconResId = iconResId;
            this.mText = text;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitDataHolder data = (InitDataHolder) getIntent().getSerializableExtra(EXTRA_DATA);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        if (data != null) {
            setTitle(data.mTopbarTitle);
            ImageView icon = new ImageView(this);
            icon.setImageResource(data.mIconResId);
            page.addView(icon);
            TextView tips = new TextView(this);
            tips.setText(data.mTipsWording);
            page.addView(tips);
            for (DetailItem item : data.mItems == null ? new DetailItem[0] : data.mItems) {
                TextView line = new TextView(this);
                line.setCompoundDrawablesWithIntrinsicBounds(item.mIconResId, 0, 0, 0);
                line.setText(item.mText);
                page.addView(line);
            }
        }
        setContentView(page);
    }
}
