package com.tencent.wework.namecard.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The tag names of a stack of name cards, one line each. */
public class TagListViewStack extends LinearLayout {

    public TagListViewStack(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Shows the tag names (strings) in order; null shows none. */
    public void setTags(List<?> tagNames) {
        removeAllViews();
        for (int i = 0; tagNames != null && i < tagNames.size(); i++) {
            TextView line = new TextView(getContext());
            line.setText(String.valueOf(tagNames.get(i)));
            line.setTextColor(Color.DKGRAY);
            addView(line);
        }
    }
}
