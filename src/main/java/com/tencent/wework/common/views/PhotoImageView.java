package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ThreadUtil;

/**
 * An image view that shows a picture from a URL or a local path (loaded in the background and
 * kept in a memory cache), with a default picture until then or when there is none; it can draw
 * itself as a circle or with rounded corners, with a border.
 */
public class PhotoImageView extends ImageView {

    /** No resource: the default picture is a plain placeholder. */
    public static final int DEFAULT_AVATAR = 0;
    public static final int DEFAULT_PHOTO = 0;
    public static final int DEFAULT_IMAGE = 0;

    private static final int PLACEHOLDER_COLOR = Color.rgb(0xD8, 0xDC, 0xE0);
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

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

    private void show(String url, Drawable defaultDrawable) {
        mUrl = url;
        Bitmap cached = TextUtils.isEmpty(url) ? null : CACHE.get(url);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        setImageDrawable(defaultDrawable != null ? defaultDrawable : new ColorDrawable(PLACEHOLDER_COLOR));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadUtil.runInBackground(() -> {
            Bitmap bitmap = decode(url);
            if (bitmap == null) {
                return;
            }
            CACHE.put(url, bitmap);
            ThreadUtil.post(() -> {
                if (url.equals(mUrl)) {
                    setImageBitmap(bitmap);
                }
            });
        });
    }

    /** Decodes a local path, a file:// or content:// URI, or downloads an http(s) URL. */
    private Bitmap decode(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme == null) {
                return new File(url).isFile() ? BitmapFactory.decodeFile(url) : null;
            }
            if ("file".equals(scheme)) {
                return BitmapFactory.decodeFile(uri.getPath());
            }
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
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
