package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DrawableFactory;

/**
 * One row of the album's folder list: the cover picture, the folder's name, its item count and a
 * mark for the video folder.
 */
public class AlbumBucketItemView extends LinearLayout {
    private static final int ICON_SIZE_DP = 64;

    private final ImageView bucketIcon;
    private final TextView bucketTitle;
    private final TextView contentCount;
    private final ImageView videoIcon;

    public AlbumBucketItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = dp(ICON_SIZE_DP);
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);

        bucketIcon = new ImageView(context);
        bucketIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bucketIcon, new LayoutParams(iconSize, iconSize));

        bucketTitle = new TextView(context);
        bucketTitle.setSingleLine(true);
        bucketTitle.setPadding(padding, 0, padding, 0);
        addView(bucketTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        contentCount = new TextView(context);
        addView(contentCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        videoIcon = new ImageView(context);
        videoIcon.setImageResource(android.R.drawable.ic_media_play);
        addView(videoIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Shows the picture file at path, scaled down to the icon's size; none when path is null. */
    public void setBucketIcon(String path) {
        if (path == null) {
            bucketIcon.setImageDrawable(null);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int target = dp(ICON_SIZE_DP);
        while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The platform's bitmap drawable, as DrawableFactory picks it for the API level.
        bucketIcon.setImageDrawable(bitmap == null ? null : DrawableFactory.createDrawable(getResources(), bitmap));
    }

    public void setBucketTitle(String title) {
        bucketTitle.setText(title);
    }

    public void setContentCount(String count) {
        contentCount.setText(count);
    }

    public void setContentCountVisible(boolean visible) {
        contentCount.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVideoIconVisible(boolean visible) {
        videoIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
