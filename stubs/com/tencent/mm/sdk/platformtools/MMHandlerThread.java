// Stands in for com.tencent.mm.sdk.platformtools.MMHandlerThread (an outside platform library): a
// started worker thread with its own looper.
package com.tencent.mm.sdk.platformtools;

import android.os.HandlerThread;

public class MMHandlerThread {
    private final HandlerThread thread;

    public MMHandlerThread() {
        thread = new HandlerThread("MMHandlerThread");
        thread.start();
    }

    public android.os.Looper getLooper() {
        return thread.getLooper();
    }
}
