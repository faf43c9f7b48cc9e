package com.tencent.wework.launch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The main process's long-running service; AppBoot starts it unless it is already alive. */
public class ForeService extends Service {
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
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        sAlive = false;
        super.onDestroy();
    }
}
