// Stands in for moai.monitor.fps.Calculation of the moai monitor library (not served): the frame
// arithmetic behind the fps samplers.
package moai.monitor.fps;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.MonitorConfig;

public final class Calculation {

    /** Frames dropped between two frame times: whole frame intervals missed between them. */
    public static long a(long lastFrameNanos, long frameTimeNanos, float frameIntervalMs) {
        if (lastFrameNanos <= 0 || frameTimeNanos <= lastFrameNanos) {
            return 0;
        }
        long intervalNanos = (long) (frameIntervalMs * 1000000f);
        if (intervalNanos <= 0) {
            return 0;
        }
        return Math.max(0, (frameTimeNanos - lastFrameNanos) / intervalNanos - 1);
    }

    /** The gaps between successive frames, leaving out gaps longer than the frame timeout. */
    public static List<Long> a(MonitorConfig config, List<Long> frames) {
        List<Long> intervals = new ArrayList<>();
        long timeout = config.getFrameTimeoutNanos();
        for (int i = 1; i < frames.size(); i++) {
            long gap = frames.get(i) - frames.get(i - 1);
            if (gap > 0 && gap <= timeout) {
                intervals.add(gap);
            }
        }
        return intervals;
    }

    /** Frames per second over the given gaps; the key is the number of gaps counted. */
    public static Map.Entry<Integer, Long> a(MonitorConfig config, List<Long> frames, List<Long> intervals) {
        long total = 0;
        for (Long gap : intervals) {
            total += gap;
        }
        long fps = total <= 0 ? 0 : Math.round(intervals.size() * 1000000000d / total);
        return new AbstractMap.SimpleEntry<>(intervals.size(), fps);
    }
}
