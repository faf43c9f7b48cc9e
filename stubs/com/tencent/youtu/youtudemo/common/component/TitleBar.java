// Stands in for the face SDK demo's title bar (com.tencent.youtu, not served): a back button on
// the left, and the listener told of its clicks.
package com.tencent.youtu.youtudemo.common.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    private TitleBarClick mClick;

    public TitleBar(Context context) {
        super(context);
        TextView left = new TextView(context);
        left.setText("<");
        left.setPadding(32, 24, 32, 24);
        left.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onLeftClick();
            }
        });
        addView(left);
    }

    public void setClickListener(TitleBarClick click) {
        mClick = click;
    }

    public interface TitleBarClick {
        void onLeftClick();

        void onRightClick();
    }
}
