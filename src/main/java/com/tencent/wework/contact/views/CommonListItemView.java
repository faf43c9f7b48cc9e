package com.tencent.wework.contact.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceUtils;

/**
 * A row of a sectioned list: the section header above it (shown when not empty), a top divider, the
 * title with its detail text on the right and an arrow, and the bottom divider (inset unless it
 * ends a section). The view type says which kind of row it was made for.
 */
public class CommonListItemView extends LinearLayout {
    private static final int INSET_DP = 16;

    private final TextView headerView;
    private final View topDivider;
    protected final LinearLayout rowView;
    private final TextView titleView;
    private final TextView detailView;
    private final TextView arrowView;
    private final View bottomDivider;
    private int viewType;

    public CommonListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        headerView.setTextColor(Color.GRAY);
        headerView.setPadding(ResourceUtils.dipToPx(INSET_DP), 0, 0, 0);
        topDivider = new View(context);
        topDivider.setBackgroundColor(Color.LTGRAY);
        topDivider.setVisibility(GONE);
        rowView = new LinearLayout(context);
        rowView.setOrientation(HORIZONTAL);
        // Centred, not lined up on the first line's baseline: a detail of two lines or the button
        // would else be pushed below the row and cut.
        rowView.setBaselineAligned(false);
        rowView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        rowView.setPadding(ResourceUtils.dipToPx(INSET_DP), 0, ResourceUtils.dipToPx(INSET_DP), 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        detailView = new TextView(context);
        arrowView = new TextView(context);
        arrowView.setText(">");
        arrowView.setTextColor(Color.GRAY);
        // The title keeps its width; the detail takes what is left, at the right.
        detailView.setGravity(android.view.Gravity.END);
        rowView.addView(titleView);
        rowView.addView(detailView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rowView.addView(arrowView);
        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(Color.LTGRAY);
        addView(headerView);
        addView(topDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        setHeader("");
        setRightTextColorType(0);
        setBottomDividerNoMargin(false);
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setHeader(CharSequence header) {
        headerView.setText(header);
        headerView.setVisibility(header == null || header.length() == 0 ? GONE : VISIBLE);
    }

    public void setHeaderTextSize(int unit, float size) {
        headerView.setTextSize(unit, size);
    }

    public void setHeaderTopPadding(float dp) {
        headerView.setPadding(headerView.getPaddingLeft(), ResourceUtils.dipToPx(dp), headerView.getPaddingRight(), headerView.getPaddingBottom());
    }

    public void setHeaderBottomPadding(float dp) {
        headerView.setPadding(headerView.getPaddingLeft(), headerView.getPaddingTop(), headerView.getPaddingRight(), ResourceUtils.dipToPx(dp));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setDetailInfo(CharSequence detail) {
        detailView.setText(detail);
    }

    public CharSequence getDetailInfo() {
        return detailView.getText();
    }

    public void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The detail text's colour: 1 the accent (blue), else grey. */
    public void setRightTextColorType(int type) {
        detailView.setTextColor(type == 1 ? Color.rgb(0x1E, 0x6F, 0xFF) : Color.GRAY);
    }

    public void showTopDivider(boolean show) {
        topDivider.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTopDividerNoMargin(boolean noMargin) {
        ((MarginLayoutParams) topDivider.getLayoutParams()).leftMargin = noMargin ? 0 : ResourceUtils.dipToPx(INSET_DP);
    }

    /** A full-width bottom divider ends a section; an inset one runs between rows. */
    public void setBottomDividerNoMargin(boolean noMargin) {
        ((MarginLayoutParams) bottomDivider.getLayoutParams()).leftMargin = noMargin ? 0 : ResourceUtils.dipToPx(INSET_DP);
    }
}
