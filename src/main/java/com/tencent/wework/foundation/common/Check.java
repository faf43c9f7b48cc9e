package com.tencent.wework.foundation.common;

import android.os.Looper;

/** Checks of where the code runs. */
public final class Check {

    private Check() {
    }

    /** Fails when not called on the main thread. */
    public static void checkInMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("not on the main thread: " + Thread.currentThread().getName());
        }
    }

    /** Fails when not called on the main thread. */
    public static void ensureInMainThread() {
        checkInMainThread();
    }
}
