package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.RedPoint;

import unnamed.R;
import unnamed.ResourceUtils;

/**
 * A cell of the workbench's app grid: the app's icon with its name under it, the mini-program tag
 * and the red point or slogan at its top right, the edit mark at its top left, and the badge of
 * the manage entry; the adapter finds each by id.
 */
public class EnterpriseAppGridItemView extends RelativeLayout {

    /** A newly added app stands out in this colour until the next bind. */
    private static final int HIGHLIGHT_COLOR = Color.rgb(0xFF, 0xF3, 0xD6);

    public EnterpriseAppGridItemView(Context context) {
        super(context);
        int iconSize = ResourceUtils.dp2px(44.0F);
        int markSize = ResourceUtils.dp2px(16.0F);

        PhotoImageView icon = new PhotoImageView(context);
        icon.setId(R.id.app_brand_debug_find_view_by_id);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.addRule(CENTER_HORIZONTAL);
        iconParams.topMargin = ResourceUtils.dp2px(12.0F);
        addView(icon, iconParams);

        TextView name = new TextView(context);
        name.setId(R.id.contact_list_install_view_2);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        LayoutParams nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameParams.addRule(BELOW, icon.getId());
        nameParams.topMargin = ResourceUtils.dp2px(6.0F);
        nameParams.bottomMargin = ResourceUtils.dp2px(12.0F);
        addView(name, nameParams);

        addMark(new ImageView(context), R.id.enterprise_app_grid_find_view, markSize, ALIGN_PARENT_RIGHT);
        addMark(new ImageView(context), R.id.enterprise_app_grid_find_view_2, markSize, ALIGN_PARENT_LEFT);
        addMark(new RedPoint(context), R.id.enterprise_app_grid_find_view_3, ResourceUtils.dp2px(8.0F), ALIGN_PARENT_RIGHT);
        addMark(new AppSloganView(context), R.id.enterprise_app_grid_find_view_4, LayoutParams.WRAP_CONTENT, ALIGN_PARENT_RIGHT);
        addMark(new PhotoImageView(context), R.id.enterprise_app_grid_find_view_5, markSize, ALIGN_PARENT_RIGHT);
    }

    protected void addMark(android.view.View mark, int id, int size, int side) {
        mark.setId(id);
        mark.setVisibility(GONE);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(side);
        params.addRule(ALIGN_PARENT_TOP);
        addView(mark, params);
    }

    /** Marks the cell of an app just added. */
    public void startHighlight() {
        setBackgroundColor(HIGHLIGHT_COLOR);
    }
}
