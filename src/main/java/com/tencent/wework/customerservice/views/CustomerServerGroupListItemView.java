package com.tencent.wework.customerservice.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A group row: icon, title, description and sub-description, a right icon, and under the row a
 * guide line that can be clicked on its own. Empty texts and 0 icons are hidden.
 */
public class CustomerServerGroupListItemView extends LinearLayout {
    private final View topDivider;
    private final LinearLayout contentWrap;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView subDescriptionView;
    private final ImageView rightIconView;
    private final LinearLayout bottomChildGuideWrap;
    private final TextView bottomChildGuideView;
    private final View bottomDivider;
    private final int padding;

    public CustomerServerGroupListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        padding = dp(16);

        topDivider = divider();
        addView(topDivider);

        contentWrap = new LinearLayout(context);
        contentWrap.setOrientation(HORIZONTAL);
        contentWrap.setGravity(Gravity.CENTER_VERTICAL);
        contentWrap.setPadding(padding, dp(12), padding, dp(12));
        iconView = new ImageView(context);
        contentWrap.addView(iconView, new LayoutParams(dp(40), dp(40)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(dp(12), 0, dp(12), 0);
        titleView = text(16, Color.BLACK);
        descriptionView = text(14, Color.DKGRAY);
        subDescriptionView = text(13, Color.GRAY);
        subDescriptionView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleView);
        texts.addView(descriptionView);
        texts.addView(subDescriptionView);
        contentWrap.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightIconView = new ImageView(context);
        contentWrap.addView(rightIconView, new LayoutParams(dp(20), dp(20)));
        addView(contentWrap, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bottomChildGuideWrap = new LinearLayout(context);
        bottomChildGuideWrap.setPadding(dp(68), 0, padding, dp(12));
        bottomChildGuideView = text(13, Color.rgb(0x2f, 0x7d, 0xcd));
        bottomChildGuideWrap.addView(bottomChildGuideView);
        addView(bottomChildGuideWrap, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bottomDivider = divider();
        addView(bottomDivider);
        setBottomDividerType(0);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setTitle(CharSequence title) {
        show(titleView, title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setDescription(CharSequence description) {
        show(descriptionView, description);
    }

    public void setSubDescriptionMaxLines(int maxLines) {
        subDescriptionView.setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE);
    }

    public void setSubDescription(CharSequence subDescription) {
        show(subDescriptionView, subDescription);
    }

    public void setRightIconView(int resId) {
        rightIconView.setImageResource(resId);
        rightIconView.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setBottomChildGuideDesc(CharSequence guide) {
        bottomChildGuideView.setText(guide);
        bottomChildGuideWrap.setVisibility(TextUtils.isEmpty(guide) ? GONE : VISIBLE);
    }

    public void setTopDividerVisible(boolean visible) {
        topDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomDividerVisible(boolean visible) {
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 0: the divider starts under the texts; 1: it runs the full width.
     */
    public void setBottomDividerType(int type) {
        LayoutParams lp = (LayoutParams) bottomDivider.getLayoutParams();
        lp.leftMargin = type == 1 ? 0 : dp(68);
        bottomDivider.setLayoutParams(lp);
    }

    public View getContentWrap() {
        return contentWrap;
    }

    public View getBottomChildGuideWrap() {
        return bottomChildGuideWrap;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private View divider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.rgb(0xe5, 0xe5, 0xe5));
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
