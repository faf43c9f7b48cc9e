package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Samples the stack of one thread from a background thread. A tick first fires delayMs after
 * scheduleNext and then every intervalMs until the next scheduleNext or stop; so stacks are taken
 * only while the watched thread is late with its next frame.
 */
public class ThreadStackSampler {
    private static final int MAX_STACKS = 100;

    private final Thread thread;
    private final long intervalMs;
    private long delayMs;
    private final LinkedHashMap<Long, String> stacks = new LinkedHashMap<>();
    private HandlerThread samplerThread;
    private Handler handler;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            String stack = stackOf(thread);
            synchronized (stacks) {
                if (stacks.size() >= MAX_STACKS) {
                    Iterator<Long> it = stacks.keySet().iterator();
                    it.next();
                    it.remove();
                }
                stacks.put(System.currentTimeMillis(), stack);
            }
            Handler h = handler;
            if (h != null) {
                h.postDelayed(this, intervalMs);
            }
        }
    };

    public ThreadStackSampler(Thread thread, long intervalMs) {
        this.thread = thread;
        this.intervalMs = intervalMs;
    }

    public void setDelayMs(long delayMs) {
        this.delayMs = delayMs;
    }

    public void scheduleNext() {
        if (handler == null) {
            samplerThread = new HandlerThread("ThreadStackSampler");
            samplerThread.start();
            handler = new Handler(samplerThread.getLooper());
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delayMs);
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(tick);
            samplerThread.quit();
            handler = null;
            samplerThread = null;
        }
        synchronized (stacks) {
            stacks.clear();
        }
    }

    /** The stacks sampled from startMs to endMs, oldest first, each headed by its time. */
    public List<String> collectStacks(long startMs, long endMs) {
        List<String> result = new ArrayList<>();
        synchronized (stacks) {
            for (Map.Entry<Long, String> e : stacks.entrySet()) {
                if (e.getKey() >= startMs && e.getKey() <= endMs) {
                    result.add(e.getKey() + "\r\n" + e.getValue());
                }
            }
        }
        return result;
    }

    /** The stacks of all other threads at this moment, headed by id. */
    public StringBuilder dumpStack(String id) {
        StringBuilder builder = new StringBuilder(id).append("\r\n");
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == thread) {
                continue;
            }
            builder.append(e.getKey().getName()).append("\r\n");
            for (StackTraceElement element : e.getValue()) {
                builder.append("\tat ").append(element).append("\r\n");
            }
        }
        return builder;
    }

    private static String stackOf(Thread thread) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : thread.getStackTrace()) {
            builder.append("\tat ").append(element).append("\r\n");
        }
        return builder.toString();
    }
}
