/*
 * Freehand line shape. Points from moveTo and lineTo are stored in the base path in normalized
 * units. Each draw scales a pooled copy of the path by sx and sy, so the stored path never
 * changes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

class PolylineShape extends BaseShape {

    static final int dotRadius = ResourceUtils.dp(5.0F);
    /**
     * The squared diagonal of the bounds is compared with this, so a path no longer than a dot's
     * diameter (2*dotRadius) is drawn as a filled dot.
     */
    static final int dotAreaThreshold = dotRadius * dotRadius * 4;
    private static final int lineWidth = ResourceUtils.dp(2.0F);
    private static final int handleSize = ResourceUtils.dp(8.0F);
    private RectF bounds = new RectF();

    @Override
    protected void drawShape(Canvas canvas, Canvas offScreenCanvas, Bitmap offScreenBitmap, float sx, float sy, float bsx, float bsy, float alpha) {

        final int saveCount = canvas.save();
        canvas.translate(bsx, bsy);

        // The copy must be recycled after drawing, because the next obtain may hand out the same
        // object.
        PooledPath pooledPath = PooledPath.obtain(path, sx, sy);
        pooledPath.path.computeBounds(bounds, true);
        float w = bounds.width(), h = bounds.height(), len = w * w + h * h;
        // For example, with a 10px dotRadius the threshold is 400: bounds of 12 by 12 (288) draw a
        // dot, and bounds of 20 by 20 (800) draw the stroke.
        if (len > dotAreaThreshold) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(pooledPath.path, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), dotRadius, paint);
        }

        pooledPath.recycle();
        canvas.restoreToCount(saveCount); // revert
    }

    @Override
    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }
}
