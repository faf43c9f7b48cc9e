/*
 * Starts and stops one process-wide frame-drop monitor, kept in a static field. A start with a
 * monitor already running does nothing. Starting also requires the block-monitor setting; it
 * builds a config from ResourceUtils.context, starts the monitor and routes its log output to
 * FrameDropListener. Stopping undoes both steps and clears the field.
 */
package unnamed;

import com.tencent.wework.setting.api.ISetting;

import moai.monitor.MonitorService;
import kotlin.Metadata;

@Metadata
public final class FpsMonitorManager {
    public static final FpsMonitorManager INSTANCE = new FpsMonitorManager();
    private static FpsMonitor monitor;

    private FpsMonitorManager() {
    }

    public final void startMonitor() {
        // The null check makes startMonitor idempotent, so stopMonitor must clear the field before
        // another start can build a new monitor.
        if (monitor == null) {
            if (ISetting.get().isOpenBlockMonitor()) {
                try {
                    MonitorConfig.Builder builder = new MonitorConfig.Builder(ResourceUtils.context);
                    builder.setSampleIntervalMs(520L);
                    builder.setDroppedFrameThreshold(50);
                    builder.setLogEnabled(true);
                    monitor = MonitorService.a(builder);
                    monitor.start();
                    LogRouter.setListener(new FrameDropListener());
                } catch (Throwable e) {
                    Logger2.info("FpsMonitorManager", "startMonitor ", e);
                }
            }
        }
    }

    public final void stopMonitor() {
        try {
            if (monitor != null) {
                MonitorService.a(monitor);
            }
            LogRouter.setListener(null);
            monitor = null;
        } catch (Throwable e) {
            Logger2.info("FpsMonitorManager", "stopMonitor ", e);
        }
    }
}
