package com.tencent.wework.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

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

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        sAlive = false;
        super.onDestroy();
    }
}
