// Stands in for moai.monitor.MonitorService of the moai monitor library (not served): makes and
// ends the app's frame-drop monitor.
package moai.monitor;

import unnamed.DroppedFrameSampler;
import unnamed.FpsMonitor;
import unnamed.MonitorConfig;

public final class MonitorService {

    /** A monitor, not yet started, whose sampler reports dropped frames under the built config. */
    public static FpsMonitor a(MonitorConfig.Builder builder) {
        return new FpsMonitor(builder.build()).setSampler(new DroppedFrameSampler());
    }

    /** Stops the monitor. */
    public static void a(FpsMonitor monitor) {
        monitor.stop();
    }
}
