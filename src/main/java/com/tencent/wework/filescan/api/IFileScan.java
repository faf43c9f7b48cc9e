package com.tencent.wework.filescan.api;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/** Scanning paper documents with the camera: watching for new photos while the app is in front. */
public interface IFileScan extends IApi {

    static IFileScan get() {
        return MK.service(IFileScan.class);
    }

    /** Starts watching the device's photos for new ones (the app came to the front). */
    void startMonitor();

    /** Stops watching (the app went to the background). */
    void stopMonitor();
}
