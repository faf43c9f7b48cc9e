package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar that fills from the left as a download goes on (progress 0 to 100), over a light
 * track. Its fill can be given as a drawable; a listener hears each change of progress.
 */
public class DownloadProgressBar extends View {

    /** Hears the bar's progress change. */
    public interface ProgressBarListener {
        void onProgressChanged(int progress);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable fill;
    private int progress;
    private ProgressBarListener listener;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE5E5E5);
        fillPaint.setColor(0xFF2E7CF6);
    }

    public void setProgress(int progress) {
        int clamped = Math.max(0, Math.min(100, progress));
        if (clamped != this.progress) {
            this.progress = clamped;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(clamped);
            }
        }
    }

    /** The fill's drawable resource; 0 keeps the plain fill colour. */
    public void setProgressBarColor(int drawableResId) {
        fill = drawableResId == 0 ? null : getContext().getResources().getDrawable(drawableResId, getContext().getTheme());
        invalidate();
    }

    public void setProgressBarListener(ProgressBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        int filled = width * progress / 100;
        if (fill != null) {
            fill.setBounds(0, 0, filled, height);
            fill.draw(canvas);
        } else {
            canvas.drawRect(0, 0, filled, height, fillPaint);
        }
    }
}
