// Stands in for the vending library's pipeline end (com.tencent.mm.vending.pipeline), which is
// not to be had: a result that comes once, either a value (terminate) or a reason it stopped
// (interrupt). Callbacks added before or after the result each run once.
package com.tencent.mm.vending.pipeline;

import com.tencent.mm.vending.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.List;

public class PipeableTerminal<T> {

    public interface Terminate<T> {
        void onTerminate(T value);
    }

    public interface Interrupt {
        void onInterrupt(Object reason);
    }

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private boolean interrupted;
    private T value;
    private Object reason;

    public PipeableTerminal<T> onTerminate(Terminate<T> callback) {
        return onTerminate(null, callback);
    }

    public PipeableTerminal<T> onTerminate(final Scheduler scheduler, final Terminate<T> callback) {
        whenDone(scheduler, new Runnable() {
            @Override
            public void run() {
                if (!interrupted) {
                    callback.onTerminate(value);
                }
            }
        });
        return this;
    }

    public PipeableTerminal<T> onInterrupt(Interrupt callback) {
        return onInterrupt(null, callback);
    }

    public PipeableTerminal<T> onInterrupt(final Scheduler scheduler, final Interrupt callback) {
        whenDone(scheduler, new Runnable() {
            @Override
            public void run() {
                if (interrupted) {
                    callback.onInterrupt(reason);
                }
            }
        });
        return this;
    }

    /** Ends with the value. */
    public void terminate(T value) {
        finish(false, value, null);
    }

    /** Ends without a value, for the reason given. */
    public void interrupt(Object reason) {
        finish(true, null, reason);
    }

    private void finish(boolean interrupted, T value, Object reason) {
        List<Runnable> ready;
        synchronized (this) {
            if (done) {
                return;
            }
            this.done = true;
            this.interrupted = interrupted;
            this.value = value;
            this.reason = reason;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : ready) {
            r.run();
        }
    }

    private void whenDone(final Scheduler scheduler, final Runnable callback) {
        Runnable scheduled = scheduler == null ? callback : new Runnable() {
            @Override
            public void run() {
                scheduler.execute(callback);
            }
        };
        synchronized (this) {
            if (!done) {
                waiting.add(scheduled);
                return;
            }
        }
        scheduled.run();
    }
}
