package com.tencent.wework.multitalk.view.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.PanelView;

/**
 * The floating bubble of an ongoing call or session, over other screens: a round badge that names
 * its kind, or a spinner while it is loading. attachToWindow puts it on the screen's overlay.
 */
public class FloatingStatedView extends PanelView {

    private final TextView mBadge;
    private final ProgressBar mSpinner;
    private boolean mInWindow;

    public FloatingStatedView(Context context, FloatingStatedIcon icon) {
        super(context);
        int size = dp(56);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.rgb(0x2E, 0xB8, 0x72));
        setBackground(round);
        setMinimumWidth(size);
        setMinimumHeight(size);
        mBadge = new TextView(context);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setGravity(Gravity.CENTER);
        mBadge.setText(label(icon));
        addView(mBadge, new LayoutParams(size, size, Gravity.CENTER));
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mSpinner.setVisibility(GONE);
        addView(mSpinner, new LayoutParams(size, size, Gravity.CENTER));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static String label(FloatingStatedIcon icon) {
        switch (icon) {
            case VoipVideo:
                return "\u25B6";
            case RemoteCtrl:
                return "\u2316";
            case CustomerService:
                return "\u2709";
            case VoipAudio:
            default:
                return "\u260E";
        }
    }

    /** The badge shows; the call is going on. */
    public void setNormal() {
        mSpinner.setVisibility(GONE);
        mBadge.setVisibility(VISIBLE);
    }

    /** A spinner instead of the badge while the call connects. */
    public void setLoading() {
        mBadge.setVisibility(GONE);
        mSpinner.setVisibility(VISIBLE);
    }

    /** Whether the bubble must stay where it is (e.g. while pressed); a subclass says so. */
    public boolean hasLockedLocationInScreen() {
        return false;
    }

    /** Puts the bubble on the overlay window at the screen's right edge. */
    public void attachToWindow() {
        if (mInWindow || getParent() != null) {
            return;
        }
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        wm.addView(this, lp);
        mInWindow = true;
    }

    @Override
    public void dismiss() {
        hide();
        if (mInWindow) {
            WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeViewImmediate(this);
            mInWindow = false;
        } else {
            super.dismiss();
        }
    }
}
