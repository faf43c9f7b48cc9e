package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;



/**
 * An image view that shows a picture from a URL or a local path (through {@link ImageLoader}),
 * with a default picture until then or when there is none; it can draw
 * itself as a circle or with rounded corners, with a border.
 */
public class PhotoImageView extends ImageView {

    /** No resource: the default picture is a plain placeholder. */
    public static final int DEFAULT_AVATAR = 0;
    public static final int DEFAULT_PHOTO = 0;
    public static final int DEFAULT_IMAGE = 0;

    private static final int PLACEHOLDER_COLOR = Color.rgb(0xD8, 0xDC, 0xE0);

    private String mUrl;
    private boolean mCircular;
    private boolean mRounded;
    private float mCornerRadius;
    private int mBorderWidth;
    private int mMaskType;
    private int mImageStatus = -1;
    private final Path mClip = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.argb(0x1A, 0, 0, 0));
    }

    // ---- the picture

    /** Shows the contact's photo from the URL, the default avatar until then. */
    public void setContact(String url) {
        setContact(url, DEFAULT_AVATAR);
    }

    public void setContact(String url, int defaultResId) {
        show(url, defaultResId == 0 ? null : getResources().getDrawable(defaultResId, null));
    }

    public void setImage(String url, Drawable defaultDrawable) {
        show(url, defaultDrawable);
    }

    /** Shows the picture of the URL, the default resource until then; the callback hears the load. */
    public void setImage(String url, int defaultResId, ImageLoadCallback callback) {
        show(url, defaultResId == 0 ? null : getResources().getDrawable(defaultResId, null), callback);
    }

    /**
     * As {@link #setImage(String, int, ImageLoadCallback)}; the flags ask for the memory cache and
     * for a download, which the image loader always does.
     */
    public void setImage(String url, int defaultResId, boolean useCache, boolean download, ImageLoadCallback callback) {
        setImage(url, defaultResId, callback);
    }

    private void show(String url, Drawable defaultDrawable) {
        show(url, defaultDrawable, null);
    }

    private void show(String url, Drawable defaultDrawable, ImageLoadCallback callback) {
        mUrl = url;
        BitmapDrawable cached = TextUtils.isEmpty(url) ? null
                : ImageLoader.getInstance().load(url, 0, this, (tag, result, drawable) -> {
                    if (drawable != null && url.equals(mUrl)) {
                        setImageDrawable(drawable);
                    }
                    if (callback != null) {
                        callback.onCallBack(tag, result, drawable);
                    }
                });
        if (cached != null) {
            setImageDrawable(cached);
            if (callback != null) {
                callback.onCallBack(this, 0, cached);
            }
            return;
        }
        setImageDrawable(defaultDrawable != null ? defaultDrawable : new ColorDrawable(PLACEHOLDER_COLOR));
    }

    // ---- the shape

    public void setCircularMode(boolean circular) {
        mCircular = circular;
        invalidate();
    }

    public void setRoundedCornerMode(boolean rounded, float radius) {
        mRounded = rounded;
        mCornerRadius = radius;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    /** A dark veil over the picture for mask types above 0. */
    public void setMaskType(int maskType) {
        mMaskType = maskType;
        invalidate();
    }

    /** Shows the picture at this alpha, 1 fully opaque. */
    public void setCustomAlpha(float alpha) {
        setAlpha(alpha);
    }

    /** Status -1 shows the picture as it is; any other status greys it. */
    public void setImageStatus(int status) {
        mImageStatus = status;
        setAlpha(status == -1 ? 1f : 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        mClip.reset();
        if (mCircular) {
            mClip.addOval(bounds, Path.Direction.CW);
        } else if (mRounded && mCornerRadius > 0) {
            mClip.addRoundRect(bounds, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        boolean clipped = !mClip.isEmpty();
        int save = canvas.save();
        if (clipped) {
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
        if (mMaskType > 0) {
            canvas.drawColor(Color.argb(0x33, 0, 0, 0));
        }
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            if (clipped) {
                canvas.drawPath(mClip, mBorderPaint);
            } else {
                canvas.drawRect(bounds, mBorderPaint);
            }
        }
    }
}
