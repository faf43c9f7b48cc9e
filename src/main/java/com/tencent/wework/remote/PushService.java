package com.tencent.wework.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ForeIpcManager2;

/** The back process's push service; AppBoot starts it unless it is already alive. */
public class PushService extends Service {
    private static volatile boolean sAlive = false;

    public static boolean isAlive() {
        return sAlive;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAlive = true;
    }

    /** The main process's ForeIpcManager binds here and gets the Messenger of this process. */
    @Override
    public IBinder onBind(Intent intent) {
        return ForeIpcManager2.getInstance().getMessenger().getBinder();
    }

    @Override
    public void onDestroy() {
        sAlive = false;
        super.onDestroy();
    }
}
