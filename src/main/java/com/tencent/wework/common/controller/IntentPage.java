package com.tencent.wework.common.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.TopBarView;

import java.util.TreeSet;

/**
 * The plainest page of a screen: its title, and a row for each extra of the intent that opened
 * it (its name and value), for a screen that shows what its intent carries.
 */
public final class IntentPage {

    private IntentPage() {
    }

    /** Shows the page on the activity and answers its layout, which takes the screen's own rows below. */
    public static LinearLayout show(Activity activity, int titleResId) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(activity);
        topBar.setTitle(activity.getString(titleResId));
        page.addView(topBar);
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                addRow(page, key + ": " + (value instanceof byte[] ? ((byte[]) value).length + " bytes" : String.valueOf(value)));
            }
        }
        activity.setContentView(page);
        return page;
    }

    /** Adds a row of text to the page and answers it. */
    public static TextView addRow(LinearLayout page, CharSequence text) {
        TextView row = new TextView(page.getContext());
        row.setText(text);
        page.addView(row);
        return row;
    }
}
