/*
 * Base of the drawable annotation shapes, holding their page, path, paint and a one-second fade
 * timer. A parser calls setPage, setColor, optionally start, then moveTo followed by lineTo for
 * each later point. The renderer calls drawFaded each frame, which sets the paint alpha from the
 * elapsed time and hands drawing to the subclass's drawShape.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;

public abstract class BaseShape {
    public int opIndex;
    /**
     * -1 means no page has been set.
     */
    protected int page = -1;
    protected Path path = new Path();
    protected Paint paint = new Paint();
    protected long startTime = 0;
    protected long endTime = 0;
    protected boolean finished = false;

    public BaseShape() {
        paint.setAntiAlias(true);
    }

    void setPage(int p) {
        page = p;
    }

    public int getPage() {
        return page;
    }

    void start() {
        // This is the uptime clock, so the now passed to drawFaded and isExpired must come from
        // the same clock.
        startTime = SystemClock.uptimeMillis();
        endTime = startTime + 1000; //播放1000ms
    }

    void moveTo(float x, float y) {
        path.reset();
        path.moveTo(x, y);
    }

    protected abstract void lineTo(float x, float y);

    public boolean isStarted() {
        return startTime > 0;
    }

    public void finish() {
        finished = true;
    }

    public boolean isExpired(long now) {
        return isStarted() && now > endTime;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public final void drawFaded(Canvas canvas, Canvas offCanvas, Bitmap bitmap, float sx, float sy, float bsx, float bsy, float alphaScale, long now) {

        boolean started = startTime > 0;

        if (finished) {
            return;
        }

        // After endTime the shape is marked finished. This frame still draws at alpha 0, and later
        // calls return at once.
        if (started && now > endTime) {
            finished = true;
        }

        if (finished) {
            paint.setAlpha(0);
        } else {
            // An unstarted shape stays fully opaque, while a started one fades linearly: for
            // example, 250 ms in gives 255 * 0.75 = 191.
            int alpha = started ? (int) (255 * remainingFraction(now - startTime, 1000.0f)) : 255;
            paint.setAlpha(alpha);
        }

        drawShape(canvas, offCanvas, bitmap, sx, sy, bsx, bsy, alphaScale);
    }

    protected float remainingFraction(long stage, float totalStage) {
        return 1.0F - stage / totalStage;
    }

    protected abstract void drawShape(Canvas canvas, Canvas offCanvas, Bitmap bitmap, float sx, float sy, float bsx, float bsy, float alphaScale);
}
