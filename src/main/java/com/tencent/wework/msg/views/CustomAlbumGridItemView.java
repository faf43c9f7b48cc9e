package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell of the album grid: the picture (or a video's thumbnail with its length), and a check
 * mark showing whether it is picked and in which order. A tap on the cell opens the item; a tap
 * on the check mark picks it or takes it back.
 */
public class CustomAlbumGridItemView extends FrameLayout {
    /** Thumbnails are decoded to at most this many pixels a side. */
    private static final int THUMB_SIZE = 256;

    private final ImageView photoView;
    private final TextView checkView;
    private final TextView videoTimeView;
    private OnAlbumItemViewClickListener listener;
    private String imagePath;
    private boolean selected;
    private int position;
    private int type;
    private int lastX;
    private int lastY;

    public interface OnAlbumItemViewClickListener {
        void onItemClick(View view, int position, String imagePath, int x, int y);

        void onSelectChanged(View view, int position, boolean isSelect, View checkView, int x, int y);
    }

    public CustomAlbumGridItemView(Context context) {
        super(context);
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoTimeView = new TextView(context);
        videoTimeView.setVisibility(GONE);
        addView(videoTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        checkView = new TextView(context);
        checkView.setGravity(Gravity.CENTER);
        // A plain square to tap, as no art is drawn for the check.
        int checkSize = (int) (28 * context.getResources().getDisplayMetrics().density);
        checkView.setMinWidth(checkSize);
        checkView.setMinHeight(checkSize);
        checkView.setBackgroundColor(0xB0FFFFFF);
        addView(checkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(this, position, imagePath, lastX, lastY);
            }
        });
        checkView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectChanged(this, position, !selected, checkView, lastX, lastY);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        lastX = (int) event.getRawX();
        lastY = (int) event.getRawY();
        return super.onInterceptTouchEvent(event);
    }

    /** Shows the picture at path; null leaves the cell without a picture. */
    public void setPhotoImage(String path) {
        imagePath = path;
        if (path == null) {
            photoView.setImageDrawable(null);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        photoView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    public void setCheckBoxVisible(boolean visible) {
        checkView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The length of a video cell, as text. */
    public void setVideoTime(String time) {
        videoTimeView.setText(time);
        videoTimeView.setVisibility(time == null ? GONE : VISIBLE);
    }

    /** Whether the item is picked, and its place among the picked ones (from 1; 0 for none). */
    public void setSelect(boolean select, int order) {
        selected = select;
        checkView.setSelected(select);
        checkView.setText(select && order > 0 ? String.valueOf(order) : "");
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The kind of cell: 0 picture, 1 or 4 camera, 2 video, 3 add. */
    public void setType(int type) {
        this.type = type;
        if (type != 2) {
            videoTimeView.setVisibility(GONE);
        }
    }

    public void setOnAlbumItemViewClickListener(OnAlbumItemViewClickListener listener) {
        this.listener = listener;
    }
}
