package com.tencent.wework.multitalk.controller.meeting;

import android.os.Binder;

/** A task handed to a screen of the same process through its intent (as a binder), run once it is done. */
public class BinderLocalInvoker extends Binder {
    private final Runnable task;

    public BinderLocalInvoker(Runnable task) {
        this.task = task;
    }

    public void invoke() {
        task.run();
    }
}
