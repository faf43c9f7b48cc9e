package com.tencent.wework.common.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLifecycleCallback;
import unnamed.ActivityResultCallback;
import unnamed.DialogHelper;
import unnamed.ThreadUtil;

/**
 * The base of the app's activities: its progress dialog and its status bar.
 */
public abstract class SuperActivity extends FragmentActivity {

    private Runnable mPendingProgress;

    private static final String EXTRA_PARAM_ID = "super_activity_param_id";
    private static final java.util.Map<Integer, Object> sParams = new java.util.HashMap<>();
    private static int sNextParamId;

    /** The intent that opens cls with param, which the screen gets back through getParam(). */
    public static Intent obtainIntent(Context context, Class<?> cls, Object param) {
        Intent intent = new Intent(context, cls);
        if (param != null) {
            sParams.put(++sNextParamId, param);
            intent.putExtra(EXTRA_PARAM_ID, sNextParamId);
        }
        return intent;
    }

    /** The param this screen was opened with through obtainIntent (kept until it finishes), or null. */
    @SuppressWarnings("unchecked")
    public <T> T getParam() {
        return (T) sParams.get(getIntent().getIntExtra(EXTRA_PARAM_ID, 0));
    }
    private final List<ActivityResultCallback> mResultCallbacks = new ArrayList<>();

    /** Hears the results of the activities this one starts, until removed. */
    public void addActivityCallbacks(ActivityResultCallback callback) {
        if (callback != null && !mResultCallbacks.contains(callback)) {
            mResultCallbacks.add(callback);
        }
    }

    public void removeActivityCallbacks(ActivityResultCallback callback) {
        mResultCallbacks.remove(callback);
    }

    private final List<ActivityLifecycleCallback> mLifecycleComponents = new ArrayList<>();

    /** Follows this activity's resumes and pauses, until removed. */
    public void addLifecycleComponent(ActivityLifecycleCallback component) {
        if (component != null && !mLifecycleComponents.contains(component)) {
            mLifecycleComponents.add(component);
        }
    }

    public void removeLifecycleComponent(ActivityLifecycleCallback component) {
        mLifecycleComponents.remove(component);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityLifecycleCallback component : new ArrayList<>(mLifecycleComponents)) {
            component.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityLifecycleCallback component : new ArrayList<>(mLifecycleComponents)) {
            component.onActivityPaused(this);
        }
    }

    /** Gives the result to the callbacks in the order added; the first that takes it ends the round. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultCallback callback : new ArrayList<>(mResultCallbacks)) {
            if (callback.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Shows the progress dialog with the message, after delayMillis unless dismissed before. */
    public void showProgress(String message, int delayMillis) {
        cancelPendingProgress();
        mPendingProgress = () -> {
            mPendingProgress = null;
            DialogHelper.showProgress(this, message);
        };
        ThreadUtil.postDelayed(mPendingProgress, delayMillis);
    }

    public void showProgress(String message) {
        showProgress(this, message);
    }

    /** Shows the progress dialog over the context (a screen's pending progress is dropped). */
    public static void showProgress(Context context, String message) {
        if (context instanceof SuperActivity) {
            ((SuperActivity) context).cancelPendingProgress();
        }
        DialogHelper.showProgress(context, message);
    }

    public void dismissProgress() {
        dismissProgress(this);
    }

    public static void dismissProgress(Context context) {
        if (context instanceof SuperActivity) {
            ((SuperActivity) context).cancelPendingProgress();
        }
        DialogHelper.dismissProgress(context);
    }

    private void cancelPendingProgress() {
        if (mPendingProgress != null) {
            ThreadUtil.removeCallbacks(mPendingProgress);
            mPendingProgress = null;
        }
    }

    /** Colors the status bar; lightBar asks for dark icons on it. */
    public void adjustSystemStatusBar(boolean lightBar, int color) {
        adjustSystemStatusBar(Boolean.valueOf(lightBar), Integer.valueOf(color), null);
    }

    /** Each argument left null keeps what the window has. */
    public void adjustSystemStatusBar(Boolean lightBar, Integer statusBarColor, Integer navigationBarColor) {
        Window window = getWindow();
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        if (lightBar != null && Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Whether the floating call window stays off this screen; a screen that needs so overrides. */
    public boolean shouldDisallowFloatingView() {
        return false;
    }

    // ---- hooks the activity lifecycle manager calls; a screen that needs one overrides it

    private SuperFragment mCurrentFragment;

    /** The fragment the screen shows, if it shows one. */
    public SuperFragment getmCurrentFragment() {
        return mCurrentFragment;
    }

    public SuperFragment getReportFragment() {
        return mCurrentFragment;
    }

    public String getReportTitle() {
        return getTitle() == null ? "" : getTitle().toString();
    }

    public int getReportSenceType() {
        return 0;
    }

    public long getReportSenceId() {
        return 0;
    }

    /** The first screen of its task. */
    public boolean isRootActvity() {
        return isTaskRoot();
    }

    public boolean isLoginActivity() {
        return false;
    }

    /** Screens past sign-in check the profile's security settings. */
    public boolean needCheckProfileSoc() {
        return !isLoginActivity();
    }

    public boolean shouldInterruptBringMultiPstnActivityToFront() {
        return false;
    }

    public boolean isToDealScreenShootEvent() {
        return false;
    }

    public void dealScreenShootEvent() {
    }

    public void onHomeKeyPressed() {
    }

    /** The message this screen shows was revoked by its sender: the notice is shown and the screen closes. */
    public void doWhenMessageRevoked(String notice) {
        if (notice != null && !notice.isEmpty()) {
            android.widget.Toast.makeText(this, notice, android.widget.Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    public void refreshRedPoint() {
    }

    public void checkToShowToDoAlarmDialog() {
    }

    public void dissmissDialog() {
        dismissProgress();
    }

    /** A screen closed for good lets go of its param; one recreated (a rotation) keeps it. */
    @Override
    protected void onDestroy() {
        dismissProgress();
        if (isFinishing()) {
            sParams.remove(getIntent().getIntExtra(EXTRA_PARAM_ID, 0));
        }
        super.onDestroy();
    }
}
