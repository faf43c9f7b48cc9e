/*
 * Draws a straight arrow from the first point given to the last one, scaled into view space by sx
 * and sy. moveTo and lineTo only record the start and the end. drawShape builds an arrow pointing
 * straight down from the start and turns it into the real direction with a shared matrix. It
 * paints a dot, a barbed head and a tapered shaft with an opaque fill paint into an off-screen
 * bitmap. It then copies that bitmap to the screen with the base paint, whose alpha drawFaded
 * sets, so the overlapping parts fade as one image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;

class ArrowShape extends BaseShape {
    private PointF startPoint;
    private PointF endPoint;
    float arrowHeadWidth = ResourceUtils.dp(30.0F);
    float arrowHeadLength = ResourceUtils.dp(24.0F);
    float strokeWidth = ResourceUtils.dp(2.0F);
    /**
     * Half of the shaft's far-end width: with a 30dp head this is 7.5dp, so the shaft ends 15dp
     * wide.
     */
    float tailWidth = arrowHeadWidth / 4;
    private RectF bounds;
    private Matrix matrix;
    private Paint fillPaint;

    public ArrowShape() {
        startPoint = new PointF();
        endPoint = new PointF();
        bounds = new RectF();
        fillPaint = new Paint();
        matrix = new Matrix();
        fillPaint.setAntiAlias(true);
    }

    /**
     * 绘制箭身（梯形）
     */
    private void drawHead(Canvas canvas, float x, float startY, float endY, float startWidth, float endWidth) {
        final int saveCount = canvas.save();
        this.path.reset();
        // startWidth and endWidth are half-widths. The trapezoid runs along the vertical line x,
        // 2*startWidth wide at startY and 2*endWidth wide at endY, before the matrix turns it.
        this.path.moveTo(x - startWidth, startY);
        this.path.lineTo(x + startWidth, startY);
        this.path.lineTo(x + endWidth, endY);
        this.path.lineTo(x - endWidth, endY);
        this.path.transform(matrix);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(this.path, fillPaint);
        canvas.restoreToCount(saveCount); // revert
    }

    /**
     * 绘制一个点
     */
    private void drawDot(Canvas canvas, float cx, float cy, float radius) {
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, fillPaint);
    }

    /**
     * 在终点绘制箭头的三角形尖端
     */
    private void drawTail(Canvas canvas, float cx, float cy, float width, float height, float percent) {
        this.path.reset();
        // With percent -0.75 the second vertex sits at cy - 0.75*height. The head is therefore a
        // barbed triangle: back corners at cy - height, a notch between them, and the tip at cy,
        // the arrow's end point.
        this.path.moveTo(cx - width / 2, cy - height);
        this.path.lineTo(cx, cy + height * percent);
        this.path.lineTo(cx + width / 2, cy - height);
        this.path.lineTo(cx, cy);
        this.path.transform(matrix);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(this.path, fillPaint);
    }

    @Override
    protected void drawShape(Canvas canvas, Canvas offScreenCanvas, Bitmap offScreenBitmap, float sx, float sy, float bsx, float bsy, float alpha) {
        if (offScreenBitmap == null) {
            Logger2.t("RichPushActivity", "onDraw null offScreenBuffer");
            return;
        }

        // The whole buffer is cleared each frame so the previous frame's arrow does not remain in
        // it.
        offScreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        final int saveCount = offScreenCanvas.save();
        offScreenCanvas.translate(bsx, bsy);

        // RectF.set keeps the order given, so left/top is the scaled start point. Width and height
        // can be negative and carry the direction.
        this.bounds.set(startPoint.x * sx, startPoint.y * sy, endPoint.x * sx, endPoint.y * sy);
        float w = bounds.width(), h = bounds.height(), len = w * w + h * h;

        // len is the squared length. When it is at most (2*dotRadius)^2, the arrow is no longer
        // than a dot's diameter and is drawn as a dot instead.
        if (len <= PolylineShape.dotAreaThreshold) {
            fillPaint.setStyle(Paint.Style.FILL);
            offScreenCanvas.drawCircle(this.bounds.centerX(), this.bounds.centerY(), PolylineShape.dotRadius, fillPaint);
        } else {

            float length = (float) Math.sqrt(len);
            double cos = h / length;
            // deg is the angle between the arrow and the downward y axis, from 0 to 180. For
            // example, start (0,0) and end (100,100) give length ≈ 141.4, cos ≈ 0.707 and deg =
            // 45.
            float deg = (float) (Math.acos(cos) / 3.141592653589793D * 180.0D);
            if (0f == w) {
                deg = h > 0 ? 0 : 180;
            }
            float centerX = this.bounds.left;
            float centerY = this.bounds.top;
            matrix.reset();
            matrix.postTranslate(-centerX, -centerY);
            // The rotation pivots on the start point and is negated when w > 0, so the downward
            // arrow swings toward positive x. In the 45 degree example, rotating by -45 sends
            // (0,1) to about (0.707,0.707), toward the end point.
            matrix.postRotate(deg * (w > 0 ? -1 : 1));
            matrix.postTranslate(centerX, centerY);
            // The dot sits on the pivot, so it needs no matrix.
            drawDot(offScreenCanvas, bounds.left, bounds.top, strokeWidth);
            drawTail(offScreenCanvas, bounds.left, bounds.top + length, arrowHeadWidth, arrowHeadLength, -0.75f);
            // The shaft stops half a head length before the tip. That is past the notch at 0.75 of
            // the head length, so the shaft runs into the head and leaves no gap.
            drawHead(offScreenCanvas, bounds.left, bounds.top, bounds.top + length - arrowHeadLength / 2, strokeWidth, tailWidth);
        }

        offScreenCanvas.restoreToCount(saveCount);
        // paint carries the alpha set by drawFaded, while fillPaint stays opaque.
        canvas.drawBitmap(offScreenBitmap, 0, 0, paint);
    }

    @Override
    protected void lineTo(float sx, float sy) {
        // Each call overwrites the end, so only the last point of a gesture counts.
        endPoint.x = sx;
        endPoint.y = sy;
    }

    @Override
    void moveTo(float sx, float sy) {
        // This overrides the base moveTo, so path is not reset here; ArrowShape uses path only as
        // scratch space while drawing.
        startPoint.x = sx;
        startPoint.y = sy;
    }

    @Override
    public void setColor(int c) {
        super.setColor(c);
        // fillPaint draws the arrow parts, while the base paint only copies the bitmap.
        fillPaint.setColor(c);
    }
}
