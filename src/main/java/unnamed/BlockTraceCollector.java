package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Records main-looper messages that run at least thresholdMs, through the looper's message
 * logging: the ">>>>> Dispatching" line starts a message, the "<<<<< Finished" line ends it.
 */
public class BlockTraceCollector {
    private static final int MAX_TRACES = 50;

    private final long thresholdMs;
    private final long sampleIntervalMs;
    private final LinkedList<long[]> times = new LinkedList<>();
    private final LinkedList<String> traces = new LinkedList<>();
    private long dispatchStartMs;
    private long dispatchStartUptime;
    private String dispatching;

    private final Printer printer = new Printer() {
        @Override
        public void println(String x) {
            if (x == null) {
                return;
            }
            if (x.startsWith(">>>>> Dispatching")) {
                dispatching = x;
                dispatchStartMs = System.currentTimeMillis();
                dispatchStartUptime = SystemClock.uptimeMillis();
            } else if (x.startsWith("<<<<< Finished") && dispatching != null) {
                long cost = SystemClock.uptimeMillis() - dispatchStartUptime;
                if (cost >= thresholdMs) {
                    record(dispatchStartMs, dispatchStartMs + cost, cost + "ms " + dispatching);
                }
                dispatching = null;
            }
        }
    };

    public BlockTraceCollector(long thresholdMs, long sampleIntervalMs) {
        this.thresholdMs = thresholdMs;
        this.sampleIntervalMs = sampleIntervalMs;
    }

    public void start() {
        Looper.getMainLooper().setMessageLogging(printer);
    }

    public void stop() {
        Looper.getMainLooper().setMessageLogging(null);
        synchronized (traces) {
            times.clear();
            traces.clear();
        }
    }

    private void record(long startMs, long endMs, String trace) {
        synchronized (traces) {
            if (traces.size() >= MAX_TRACES) {
                times.removeFirst();
                traces.removeFirst();
            }
            times.add(new long[]{startMs, endMs});
            traces.add(trace);
        }
    }

    /** The slow messages that overlap startMs..endMs, oldest first. */
    public List<String> collectTraces(long startMs, long endMs) {
        List<String> result = new ArrayList<>();
        synchronized (traces) {
            for (int i = 0; i < traces.size(); i++) {
                long[] t = times.get(i);
                if (t[1] >= startMs && t[0] <= endMs) {
                    result.add(traces.get(i));
                }
            }
        }
        return result;
    }

    /** How many slow messages are held and the longest of them, with the collector's settings. */
    public String getTraceSummary() {
        long longest = 0;
        int count;
        synchronized (traces) {
            count = times.size();
            for (long[] t : times) {
                longest = Math.max(longest, t[1] - t[0]);
            }
        }
        return "slowMessages=" + count + " longestMs=" + longest + " thresholdMs=" + thresholdMs
                + " sampleIntervalMs=" + sampleIntervalMs;
    }
}
