package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;

/**
 * A drawable of one bitmap, placed in its bounds by gravity and drawn with rounded corners.
 * Subclasses say how gravity is applied.
 */
public abstract class BaseBitmapDrawable extends Drawable {
    final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final BitmapShader mBitmapShader;
    private int mGravity = Gravity.FILL;
    private float mCornerRadius;
    final Rect mDstRect = new Rect();
    private final RectF mDstRectF = new RectF();
    private boolean mApplyGravity = true;
    private int mTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
    private int mBitmapWidth = -1;
    private int mBitmapHeight = -1;

    BaseBitmapDrawable(Resources res, Bitmap bitmap) {
        if (res != null) {
            mTargetDensity = res.getDisplayMetrics().densityDpi;
        }
        mBitmap = bitmap;
        if (bitmap != null) {
            mBitmapWidth = bitmap.getScaledWidth(mTargetDensity);
            mBitmapHeight = bitmap.getScaledHeight(mTargetDensity);
            mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        } else {
            mBitmapShader = null;
        }
    }

    abstract void applyGravity(int gravity, int bitmapWidth, int bitmapHeight, Rect bounds, Rect outRect);

    void updateDstRect() {
        if (mApplyGravity) {
            applyGravity(mGravity, mBitmapWidth, mBitmapHeight, getBounds(), mDstRect);
            mDstRectF.set(mDstRect);
            mApplyGravity = false;
        }
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mApplyGravity = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        updateDstRect();
        if (mCornerRadius <= 0 || mBitmapShader == null) {
            canvas.drawBitmap(mBitmap, null, mDstRect, mPaint);
        } else {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), mDstRectF,
                    android.graphics.Matrix.ScaleToFit.FILL);
            mBitmapShader.setLocalMatrix(matrix);
            mPaint.setShader(mBitmapShader);
            canvas.drawRoundRect(mDstRectF, mCornerRadius, mCornerRadius, mPaint);
            mPaint.setShader(null);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmapHeight;
    }

    @Override
    public int getOpacity() {
        if (mGravity != Gravity.FILL || mBitmap == null || mBitmap.hasAlpha() || mPaint.getAlpha() < 255
                || mCornerRadius > 0.05f) {
            return PixelFormat.TRANSLUCENT;
        }
        return PixelFormat.OPAQUE;
    }
}
