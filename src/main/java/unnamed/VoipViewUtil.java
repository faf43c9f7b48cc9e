/*
 * Static view helpers for the call screens: binding found views to a VoipViewBinder, setting a
 * window title only when logging is on, a black full-screen mask that swallows touches while
 * shown, detaching views from their parents, and cached display metrics. createScreenOffMask
 * builds the mask; setKeepScreenOff attaches it on first use and afterwards only toggles its
 * visibility.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.LinkedList;

public class VoipViewUtil {

    public static void bindViewById(View parent, VoipViewBinder binder, int id){
        if (parent == null || binder == null) {
            return ;
        }

        // findViewById may return null, and that null is passed to the binder unchanged.
        binder.bindView(parent.findViewById(id));
    }

    public static void setWindowTitle(WindowManager.LayoutParams aMutable, CharSequence title) {
        // With AppConfig.IS_OPEN_LOG off this does nothing; a null or empty title also leaves the
        // params untouched.
        if (!AppConfig.IS_OPEN_LOG) {
            return ;
        }
        if (aMutable == null) {
            return ;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        aMutable.setTitle(title);
    }

    public static void bindFirstFound(VoipViewBinder binder, int id, View ...views){
        if (binder == null){
            return;
        }
        // Views are searched in argument order and only the first match is bound; null entries are
        // skipped, and with no match the binder is never called.
        for (View v : views){
            if (v != null){
                View target = v.findViewById(id);
                if (target != null){
                    binder.bindView(target);
                    break;
                }
            }
        }
    }

    public static void setKeepScreenOff(boolean keep, View mScreenOffMaskView, Activity mActivity, int contentId) {
        if (mScreenOffMaskView == null || mActivity == null) {
            return;
        }
        Logger2.debug("VoipViewUtil", "keepScreenOff: ", keep);
        // Attaches the mask only once, at -1 by -1, which is MATCH_PARENT. It goes into the view
        // named by contentId when that is a ViewGroup, otherwise into the activity's content.
        if (mScreenOffMaskView.getParent() == null) {
            Logger2.debug("VoipViewUtil", "keepScreenOff: add mScreenOffMaskView");
            ViewGroup.LayoutParams matchScreen = new ViewGroup.LayoutParams(-1, -1);
            View contentView = mActivity.findViewById(contentId);
            if (contentView != null && contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).addView(mScreenOffMaskView, matchScreen);
            } else {
                mActivity.addContentView(mScreenOffMaskView, matchScreen);
            }
        }
        if (keep) {
            mScreenOffMaskView.setVisibility(View.VISIBLE);
            // bringToFront lifts the mask above siblings added after it was attached.
            mScreenOffMaskView.bringToFront();
        } else {
            mScreenOffMaskView.setVisibility(View.GONE);
        }
    }

    public static ImageView createScreenOffMask(Activity context) {
        if (context == null) {
            Logger2.info("VoipViewUtil", "getScreenOffMaskView activity", context);
            return null;
        }
        ImageView mask = new ImageView(context);
        mask.setBackgroundColor(Color.BLACK);
        // Returning true consumes every touch, so while it is visible the mask blocks the views
        // beneath it.
        mask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return mask;
    }

    public static void detachFromParent(View view) {
        // The parent is cast to ViewGroup; a view with no parent is left alone.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void removeViewWithoutTransition(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup parentViewGroup = ((ViewGroup) parent);
            LayoutTransition layoutTransition = parentViewGroup.getLayoutTransition();
            // Clearing the LayoutTransition makes the removal immediate, with no animation; the
            // original transition is restored right after.
            if (layoutTransition != null) {
                parentViewGroup.setLayoutTransition(null);
                parentViewGroup.removeView(view);
                parentViewGroup.setLayoutTransition(layoutTransition);
            } else {
                parentViewGroup.removeView(view);
            }
        }
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Computed once from the default display and reused, so every later call returns the
        // values read on the first call.
        if (sDisplayMetrics != null) {
            return sDisplayMetrics;
        }
        Display display = ((WindowManager) ResourceUtils.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        sDisplayMetrics = dm;
        return dm;
    }
    private static DisplayMetrics sDisplayMetrics;

    private static LinkedList<Object> pendingQueue = new LinkedList();
}
