package com.tencent.wework.enterprise.workbench.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.AppGroup;
import unnamed.AppItem;
import unnamed.R;
import unnamed.ResourceUtils;

/**
 * A group of the workbench as a list: the group's title, then a row for each of its apps (its
 * title, and the line under it when it has one).
 */
public class WorkbenchListGroupView extends LinearLayout {

    protected final TextView titleView;
    protected final LinearLayout contentView;

    public WorkbenchListGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = ResourceUtils.dp2px(16.0F);
        titleView = new TextView(context);
        titleView.setId(R.id.workbench_list_group_title);
        titleView.setPadding(padding, padding / 2, padding, padding / 2);
        addView(titleView);
        contentView = new LinearLayout(context);
        contentView.setId(R.id.workbench_list_group_content);
        contentView.setOrientation(VERTICAL);
        addView(contentView);
    }

    /** The group's own name in the user's language, else its name. */
    public void setData(AppGroup group) {
        String title = group.getCustomName();
        titleView.setText(TextUtils.isEmpty(title) ? group.getName() : title);
        contentView.removeAllViews();
        addApps(group.getApps());
        // A group with no apps has no rows to show: its title alone opens it.
        contentView.setVisibility(contentView.getChildCount() == 0 ? GONE : VISIBLE);
    }

    protected void addApps(List<AppItem> apps) {
        int padding = ResourceUtils.dp2px(16.0F);
        for (AppItem app : apps) {
            TextView row = new TextView(getContext());
            String subText = app.getSubText();
            row.setText(TextUtils.isEmpty(subText) ? app.getTitle() : app.getTitle() + "\n" + subText);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setEnabled(!app.isDisabled());
            contentView.addView(row);
        }
    }
}
