package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.launch.api.ILaunch;

/**
 * The launch service as the first commit's ActivityLifecycleManager, AppInteractHelper and
 * AppletRoute carry it out; registered at start by ServiceRegistry.
 */
public class LaunchImpl implements ILaunch {

    private volatile long longLinkConnectTime;

    @Override
    public Activity getTopActivity() {
        return ActivityLifecycleManager.getTopActivity();
    }

    @Override
    public Activity findActivity(Class<? extends Activity> clazz) {
        return ActivityLifecycleManager.findActivity(clazz);
    }

    @Override
    public Activity peekActivity() {
        return ActivityLifecycleManager.getTopActivity();
    }

    @Override
    public Activity peekActivity(Class<? extends Activity> clazz) {
        return ActivityLifecycleManager.findActivity(clazz);
    }

    @Override
    public void clearAllActivity() {
        ActivityLifecycleManager.clearAllActivity(null);
    }

    @Override
    public boolean hasForegroundActivity() {
        return ActivityLifecycleManager.hasForegroundActivity;
    }

    @Override
    public void notifyEnterForground(boolean isProfileLogin) {
        ActivityLifecycleManager.notifyEnterForground(isProfileLogin);
    }

    @Override
    public void setFirstEnter(boolean isFirstEnter) {
        ActivityLifecycleManager.setFirstEnter(isFirstEnter);
    }

    @Override
    public boolean handleAppstoreScheme(String scheme) {
        return AppInteractHelper.handleAppstoreScheme(scheme);
    }

    @Override
    public boolean handleSchemeJumpTo(Context context, String scheme) {
        return AppInteractHelper.handleSchemeJumpTo(context, scheme);
    }

    @Override
    public boolean navigateTo(Activity activity, Uri uri, int scene) {
        return AppletRoute.navigateTo(activity, uri, scene);
    }

    @Override
    public boolean isFinancialVoipClose() {
        return FinancialUtil.isFinancialVoipClose();
    }

    @Override
    public void jumpToBuyHardwarePage() {
        HardwareUtil.jumpToBuyHardwarePage();
    }

    @Override
    public void setsIsHasNewNotification(boolean hasNewNotification) {
        AuthJumpHelper.setsIsHasNewNotification(hasNewNotification);
    }

    @Override
    public Class<? extends Activity> getWwMainActivityClass() {
        return WwMainActivity.class;
    }

    @Override
    public boolean instanceofWwMainActivity(Context context) {
        return context instanceof WwMainActivity;
    }

    @Override
    public boolean isOffline() {
        ConnectivityManager manager = (ConnectivityManager) ResourceUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    @Override
    public void setLonglinkContectTime() {
        longLinkConnectTime = System.currentTimeMillis();
    }

    /** The mini-program runtime is not part of this app, so mini programs never run here. */
    @Override
    public boolean isAppbrandSupport() {
        return false;
    }

    @Override
    public int get_AppletRoute_AppletActionScene_SCENE_WEB() {
        return APPLET_SCENE_WEB;
    }

    @Override
    public int get_AppletRoute_AppletActionScene_SCENE_CARD() {
        return APPLET_SCENE_CARD;
    }
}
