package com.tencent.wework.fuli.api;

import com.tencent.wecomponent.MK;

/**
 * The benefits module: the time the signed-in user spends in the app, counted from entering the
 * foreground (or signing in) to going to the background.
 */
public interface IFuli {

    static IFuli get() {
        return MK.service(IFuli.class);
    }

    void markFuliUseStartTime();

    void markFuliUseEndTime();
}
