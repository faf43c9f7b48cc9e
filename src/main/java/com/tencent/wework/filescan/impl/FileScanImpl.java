package com.tencent.wework.filescan.impl;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.tencent.wework.filescan.api.IFileScan;

/**
 * Watches the device's photos while the app is in front, and keeps the newest photo taken
 * meanwhile as the one the user may want to scan.
 */
public class FileScanImpl implements IFileScan {

    private final Context context;
    private volatile Uri latestPhoto;
    private boolean monitoring;

    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            latestPhoto = uri;
        }
    };

    public FileScanImpl(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void startMonitor() {
        if (!monitoring) {
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            monitoring = true;
        }
    }

    @Override
    public synchronized void stopMonitor() {
        if (monitoring) {
            context.getContentResolver().unregisterContentObserver(observer);
            monitoring = false;
        }
    }
}
