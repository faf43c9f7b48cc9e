package com.tencent.wework.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ServiceSyncAdapter;

/**
 * The service through which the system runs the app's sync adapter (ServiceSyncAdapter) for the
 * sync account (GenericAccountService): a sync only wakes the app's service.
 */
public class SyncService extends Service {

    private static ServiceSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (SyncService.class) {
            if (syncAdapter == null) {
                syncAdapter = new ServiceSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
