package com.tencent.wework.login.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The toast that tells the user a computer or tablet has signed in with this account: the
 * device's icon above a line of text, on a dark rounded card.
 */
public class PcAutoLoginToastView extends LinearLayout {

    private final ImageView iconView;
    private final TextView contentView;

    public PcAutoLoginToastView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(20);
        setPadding(padding, padding, padding, padding);
        GradientDrawable card = new GradientDrawable();
        card.setColor(0xCC000000);
        card.setCornerRadius(dp(8));
        setBackground(card);

        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(48), dp(48)));

        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(12);
        addView(contentView, textParams);
    }

    public void setToastContent(int iconResId, String content) {
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        }
        contentView.setText(content);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
