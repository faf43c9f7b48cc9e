package com.tencent.wework.contact.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The footer row of a list: a line of "more" text under the footer's divider area. Its views are
 * built in code.
 */
public class CommonListFooterItemView extends LinearLayout {

    private final LinearLayout mFooter;
    private final TextView mMoreText;

    public CommonListFooterItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mMoreText = new TextView(context);
        mMoreText.setTextColor(Color.GRAY);
        mMoreText.setVisibility(GONE);
        mFooter.addView(mMoreText);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterVisible(boolean visible) {
        mFooter.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The text of the footer; null or empty hides it. */
    public void setMoreText(CharSequence text) {
        mMoreText.setText(text);
        mMoreText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public LinearLayout getFooterView() {
        return mFooter;
    }
}
