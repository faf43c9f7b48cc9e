package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (through its Handler) or on a shared background pool.
 */
public final class ThreadUtil {

    /** The main thread's handler. */
    public static final Handler sHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = sHandler;

    /** The background pool. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadUtil-worker");
        t.setDaemon(true);
        return t;
    });

    private ThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // ---- main thread

    /** Posts the runnable to the main thread's queue, even when called from the main thread. */
    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postToMain(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }

    public static void cancel(Runnable runnable) {
        removeCallbacks(runnable);
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Runs when the main thread's queue is idle. */
    public static void postIdle(Runnable runnable) {
        post(() -> Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                runnable.run();
                return false;
            }
        }));
    }

    // ---- background

    public static void runInBackground(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /** Runs in the background on a thread that carries the given name while it runs. */
    public static void runInBackground(Runnable runnable, String name) {
        EXECUTOR.execute(() -> {
            Thread current = Thread.currentThread();
            String old = current.getName();
            current.setName(name);
            try {
                runnable.run();
            } finally {
                current.setName(old);
            }
        });
    }

    public static void runOnBackground(Runnable runnable) {
        runInBackground(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable) {
        runInBackground(runnable);
    }

    public static void runAsync(Runnable runnable) {
        runInBackground(runnable);
    }

    public static void execute(Runnable runnable) {
        runInBackground(runnable);
    }
}
