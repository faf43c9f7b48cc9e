// Stands in for the vending library's scheduler (com.tencent.mm.vending.scheduler), which is not
// to be had: where a pipeline's callbacks run.
package com.tencent.mm.vending.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Scheduler {

    /** One background thread for logic work, in order. */
    public static final Scheduler LOGIC = new Scheduler() {
        private final ExecutorService thread = Executors.newSingleThreadExecutor();

        @Override
        public void execute(Runnable task) {
            thread.execute(task);
        }
    };

    public abstract void execute(Runnable task);
}
