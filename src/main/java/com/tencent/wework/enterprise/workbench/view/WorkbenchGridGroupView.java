package com.tencent.wework.enterprise.workbench.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.AppItem;
import unnamed.ResourceUtils;

/** A group of the workbench as a grid: the group's title, then its apps four to a row. */
public class WorkbenchGridGroupView extends WorkbenchListGroupView {

    private static final int COLUMNS = 4;

    public WorkbenchGridGroupView(Context context) {
        super(context);
    }

    @Override
    protected void addApps(List<AppItem> apps) {
        int padding = ResourceUtils.dp2px(8.0F);
        LinearLayout row = null;
        for (int i = 0; i < apps.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(COLUMNS);
                contentView.addView(row);
            }
            AppItem app = apps.get(i);
            TextView cell = new TextView(getContext());
            cell.setText(app.getTitle());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding, padding, padding);
            cell.setEnabled(!app.isDisabled());
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        }
    }
}
