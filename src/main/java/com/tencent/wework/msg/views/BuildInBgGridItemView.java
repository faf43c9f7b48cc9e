package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.wework.common.views.PhotoImageView;

import unnamed.R;

/**
 * One cell of the built-in chat backgrounds: the picture, a mask over it, a progress bar while it
 * downloads and a state icon in the middle, each found by its id.
 */
public class BuildInBgGridItemView extends FrameLayout {

    public BuildInBgGridItemView(Context context) {
        super(context);
        // A thumbnail's height, and a grey ground where the picture is not loaded (yet).
        setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFFDDDDDD);
        PhotoImageView photoView = new PhotoImageView(context);
        photoView.setId(R.id.wallpaper_grid_find_view_by_id);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View maskView = new View(context);
        maskView.setId(R.id.wallpaper_grid_find_view_by_id_3);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(R.id.wallpaper_grid_find_view_by_id_4);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView iconView = new ImageView(context);
        iconView.setId(R.id.wallpaper_grid_find_view_by_id_2);
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The cell is a thumbnail's height exactly, so the picture and the mask fill it: a grid
     * measures its cells unbounded, and the picture alone would be 1 px high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY));
    }
}
