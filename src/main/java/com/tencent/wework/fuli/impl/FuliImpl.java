package com.tencent.wework.fuli.impl;

import android.os.SystemClock;

import com.tencent.wework.fuli.api.IFuli;

/** The benefits module: adds up the time of each stretch of use. */
public class FuliImpl implements IFuli {

    private long useStartTime;
    private long useTime;

    @Override
    public synchronized void markFuliUseStartTime() {
        useStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public synchronized void markFuliUseEndTime() {
        if (useStartTime == 0) {
            return;
        }
        useTime += SystemClock.elapsedRealtime() - useStartTime;
        useStartTime = 0;
    }
}
