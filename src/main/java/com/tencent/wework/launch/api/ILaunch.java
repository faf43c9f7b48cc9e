package com.tencent.wework.launch.api;

import android.app.Activity;
import android.content.Context;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/** The running app: its activities, its network state and where links lead. */
public interface ILaunch extends IApi {

    /** The scene of a mini program opened from a web page. */
    int APPLET_SCENE_WEB = 1;

    /** The scene of a mini program opened from a card in a conversation. */
    int APPLET_SCENE_CARD = 2;

    static ILaunch get() {
        return MK.service(ILaunch.class);
    }

    /** The seed whose hash is the debug mode password: this device's id. */
    byte[] getTokenSeed();

    /** The activity on top of the app's stack, or null. */
    Activity getTopActivity();

    /** The newest alive activity of the class, or null. */
    Activity findActivity(Class<? extends Activity> clazz);

    /** The activity on top of the app's stack, or null. */
    Activity peekActivity();

    /** The newest alive activity of the class, or null. */
    Activity peekActivity(Class<? extends Activity> clazz);

    /** Finishes every activity of the app. */
    void clearAllActivity();

    /** Whether an activity of the app is in the foreground. */
    boolean hasForegroundActivity();

    /** The app came to the foreground. */
    void notifyEnterForground(boolean isProfileLogin);

    void setFirstEnter(boolean isFirstEnter);

    boolean isFinancialVoipClose();

    void setsIsHasNewNotification(boolean hasNewNotification);

    Class<? extends Activity> getWwMainActivityClass();

    boolean instanceofWwMainActivity(Context context);

    /** Whether the app is in the background (no activity of it in the foreground). */
    boolean isBackground();

    /** Whether the device has no network now. */
    boolean isOffline();

    /** The long link to the server has (re)connected now. */
    void setLonglinkContectTime();

    /** Whether mini programs can run in this app. */
    boolean isAppbrandSupport();

    /** Opens the device store, a mini program, where the enterprise buys hardware. */
    void jumpToBuyHardwarePage();

    /** Handles a scanned code that opens the app store; false when it is none. */
    boolean handleAppstoreScheme(String qrStr);

    int get_AppletRoute_AppletActionScene_SCENE_WEB();

    int get_AppletRoute_AppletActionScene_SCENE_CARD();

    /** Starts listening to the system's broadcasts of network changes. */
    void registerSystemBroadcastReceiver();

    /** Stops listening to the system's broadcasts. */
    void unregister_SystemBroadcastReceiver();

    /** Whether the long link's last connection came after a change of the network, seen once. */
    boolean isValidNetworkChange();

    /** Whether the activity covers the screen for the user (not a translucent or floating one). */
    boolean isVisibleToUser(Activity activity);

    /** Opens what the link names in the app (an app, a conversation, a file, a page); false when it names nothing the app opens. */
    boolean handleUrlAction(Activity activity, String url);

    /** Runs the mini program action whose route matches the uri in that scene; false when no route matches. */
    boolean navigateTo(Activity activity, android.net.Uri uri, int scene);

    /** Opens what a jump link names (a page of the app, else the main page); false when the link is no jump link. */
    boolean handleSchemeJumpTo(Activity activity, String scheme);

    /** Whether the app opens the link as it is (a web page): other links are opened through an intent. */
    default boolean acceptUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Cancels the call screens queued to start later in the call screen's task. */
    void cancelAllVoipDelayedActivityQueue();
}
