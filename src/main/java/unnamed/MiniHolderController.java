/*
 * Owns one floating panel and shows it, recreating the panel when it is not attached to a window.
 * Under the session's flags, a hit check runs once. A false result dismisses the panel and
 * publishes a floating-view topic. After a delay it publishes again, first dismissing a
 * still-detached panel.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MiniHolderController {
    private PanelView dialog;
    private final FloatingFactory viewFactory;

    public MiniHolderController(FloatingFactory factory) {
        viewFactory = factory;
    }

    /**
     * Clearing the reference makes the next showMiniHolder create a new panel through the factory.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Hiding keeps the panel, so a later show reuses it.
     */
    public void hideDialog() {
        if (dialog != null) {
            dialog.hide();
        }
    }


    /**
     * Both fields are static and shared by every controller. The activity reference starts empty,
     * so panels fall back to the app context, and retryCount caps the number of recreations.
     */
    private static WeakReference<Activity> activityRef = new WeakReference<>(null);
    private static int retryCount = 0;

    public void showMiniHolder(final long userId) {
        //检查小窗口是否可见，只检查一次
        if (DeviceCapability.getActiveSession().getFlags(1012, false)
                && !DeviceCapability.getActiveSession().getFlags(1011, false)) {
            // The check starts only when a panel exists, and only then is flag 1011 set, so later
            // calls skip it.
            if (dialog != null) {
                dialog.hitCheck().done(new AbsAsyncResultCallback<Boolean>() {
                    @Override
                    public void onDone(Boolean isMini) {
                        Logger2.t("VoipMiniHolder", "hitCheck result=", isMini, userId);
                        try {
                            if (!isMini) {
                                dismissDialog();
                                ResourceUtils.getTopicCenter().publish("TOPIC_FLOATING_VIEW", 1000, 0, 0, null);
                                ThreadUtil.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Each delayed run gives back one retry.
                                            retryCount--;
                                            if (dialog != null && dialog.isAttachedToWindow()) {
                                            } else {
                                                dismissDialog();
                                            }
                                            ResourceUtils.getTopicCenter().publish("TOPIC_FLOATING_VIEW", 1000, 0, 0, null);
                                        } catch (Throwable thr) {

                                        }
                                    }
                                }, 5000);
                            }
                        } catch (Throwable thr) {
                        }
                    }
                }).fail(new AbsAsyncResultErrorCallback<Throwable>() {
                    @Override
                    public void onError(Throwable error) {
                        Logger2.t("VoipMiniHolder", "hitCheck error:", error.getMessage());
                    }
                });
                DeviceCapability.getActiveSession().setFlags(1011, true);
            }
        }
        //如果重试次数小于3次且小窗口未附着到窗口，则取消当前小窗口重新创建
        if (retryCount < 3) {
            // A panel that is not attached to a window is dropped and rebuilt below, but only
            // while retryCount is under 3.
            if (dialog != null && !dialog.isAttachedToWindow()) {//小窗口异常
                retryCount++;
                dismissDialog();
            }
        }
        if (null == this.dialog) {
            this.dialog = viewFactory.createFloatingView(activityRef.get() == null ? ResourceUtils.appContext : activityRef.get());
        }
        // Shown on every call, whether the panel is new or reused.
        this.dialog.show();
    }


}
