/*
 * Places a 1x1 pixel CaptureView either in its own window through WindowManager or as a child of a
 * given view group. getOrCreateCaptureView tries the window first unless the configured windowMode
 * is 1, and falls back to the group when the window attempt returns null. detachCaptureView
 * removes the view through WindowManager only when window mode is enabled.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.wecall.voip.video.CaptureView;

public class CaptureViewUtil
{

    public static CaptureView getOrCreateCaptureView(ViewGroup captureVideoGroup)
    {
        CaptureView captureView = null;
        if (isWindowImplEnabled())
        {
            captureView = attachToWindow();
        }
        if (captureView == null)
        {
            captureView = attachToRootView(captureVideoGroup);
        }
        return captureView;
    }

    public static CaptureView attachToRootView(ViewGroup desiredRootView)
    {
        Logger2.v("CaptureVoipViewUtil", new Object[]{"attachCaptureViewToRootView"});
        CaptureView captureView = new CaptureView(desiredRootView.getContext());
        // The view is added first, so its params come from the group, and then they are shrunk to
        // 1x1; detachCaptureView does not take it out of the group.
        desiredRootView.addView(captureView);
        ViewGroup.LayoutParams params = captureView.getLayoutParams();
        if (params != null)
        {
            params.width = 1;
            params.height = 1;
            captureView.setLayoutParams(params);
        }
        return captureView;
    }

    public static void detachCaptureView(CaptureView captureView)
    {
        if (captureView == null)
        {
            Logger2.t("CaptureVoipViewUtil", new Object[] { "detachCaptureView null CaptureView" });
            return;
        }
        // Only the window path is undone; any Throwable from removeView, for example when the view
        // was never added to WindowManager, is logged and ignored.
        if (isWindowImplEnabled())
        {
            try
            {
                WindowManager wm = (WindowManager) ResourceUtils.appContext.getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(captureView);
                Logger2.v("CaptureVoipViewUtil", new Object[]{"did detachCaptureView"});
            }
            catch (Throwable err)
            {
                Logger2.t("CaptureVoipViewUtil", new Object[]{"detachCaptureView err: ", err.getMessage()});
            }
        }
    }

    public static boolean isWindowImplEnabled()
    {
        // Mode 1 selects the in-group path and every other value selects the window path; the
        // setting is read and logged on each call.
        boolean enable = VoipConfig.config.windowMode != 1;
        Logger2.v("CaptureVoipViewUtil", new Object[]{"initCaptureViewUsingWinImpl enabled: ", enable, VoipConfig.config.windowMode});
        return enable;
    }

    public static CaptureView attachToWindow()
    {
        try
        {
            CaptureView ret = new CaptureView(ResourceUtils.appContext);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = 1;
            lp.height = 1;
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // Window type by mode: 2 uses a toast window; 3 uses an application overlay on API 26
            // and later and a system alert before that; 4 uses an overlay on 26 and later and a
            // toast before that; any other mode uses a toast.
            switch (VoipConfig.config.windowMode)
            {
                case 2:
                    lp.type = WindowManager.LayoutParams.TYPE_TOAST;
                    break;
                case 3:
                    lp.type = (Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    break;
                case 4:
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    }
                    else
                    {
                        lp.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                    break;
                default:
                    lp.type = WindowManager.LayoutParams.TYPE_TOAST;
                    break;
            }

            // Not focusable and not touchable, so the pixel window takes no keys or touches from
            // the app beneath it.
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            VoipViewUtil.setWindowTitle(lp, CaptureView.class.getCanonicalName());

            WindowManager wm = (WindowManager) ResourceUtils.appContext.getSystemService(Context.WINDOW_SERVICE);
            // Any failure while creating or adding the window is caught below and yields null,
            // which makes getOrCreateCaptureView fall back to the view group.
            wm.addView(ret, lp);

            Logger2.v("CaptureVoipViewUtil", new Object[]{"did attachCaptureViewToWindow"});
            return ret;
        }
        catch (Throwable err)
        {
            Logger2.t("CaptureVoipViewUtil", new Object[] { "attachCaptureViewToWindow err: ", err.getMessage() });
        }
        return null;
    }
}
