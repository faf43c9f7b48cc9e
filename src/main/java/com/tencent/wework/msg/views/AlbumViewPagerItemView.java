package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import unnamed.ImageZoomHelper;
import unnamed.MediaData;
import unnamed.TPFEventListener;

/**
 * One page of the album's pager: the picture of its media, a play mark on a video (type 2), and,
 * when loading is shown, a loading mark while the picture's file is not there yet. The album's
 * "topic_show_play_btn" event shows a video page's play mark again.
 */
public class AlbumViewPagerItemView extends FrameLayout implements TPFEventListener {

    /** Which zoom helper a page's picture gets. */
    public enum ZoomHelperType {
        SHOW_IMAGE_HELPER
    }

    /** Makes the zoom helper of a page's picture. */
    public interface CreateZoomHelperCallback {
    }

    /** Hears taps on a page. */
    public interface OnPagerItemClickListener {
    }

    private final ImageView imageView;
    private final TextView playView;
    private final ProgressBar loadingView;
    private boolean loadingEnabled;
    private MediaData media;
    private OnPagerItemClickListener clickListener;
    private ImageZoomHelper.GestureListener gestureListener;

    public AlbumViewPagerItemView(Context context, ZoomHelperType zoomHelperType, CreateZoomHelperCallback callback) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playView = new TextView(context);
        playView.setText("Play");
        playView.setVisibility(GONE);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /** Shows the media's picture; null shows none. */
    public void setMediaData(MediaData media) {
        this.media = media;
        String path = media == null ? null : media.mImagePath;
        boolean there = path != null && new File(path).isFile();
        imageView.setImageBitmap(there ? decodeSampled(path) : null);
        loadingView.setVisibility(loadingEnabled && path != null && !there ? VISIBLE : GONE);
        playView.setVisibility(isVideo() ? VISIBLE : GONE);
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnImageHeplerGestureListener(ImageZoomHelper.GestureListener listener) {
        this.gestureListener = listener;
    }

    /** Lets go of the page's picture (the pager took the page away). */
    public void recycle() {
        imageView.setImageDrawable(null);
        media = null;
    }

    private boolean isVideo() {
        return media != null && media.type == 2;
    }

    private Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int reqWidth = getResources().getDisplayMetrics().widthPixels;
        int reqHeight = getResources().getDisplayMetrics().heightPixels;
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onTPFEvent(String topic, int event, int arg1, int arg2, Object data) {
        if ("topic_show_play_btn".equals(topic) && isVideo()) {
            playView.setVisibility(VISIBLE);
        }
    }
}
