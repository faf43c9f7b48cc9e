/*
 * Measures frames per second window by window and pushes each new rate to the FpsCallback taken
 * from the config. On every frame it checks whether more than the frame timeout has passed since
 * the window began. If so, the frames collected so far become one rate, which is appended to the
 * history and reported together with the previous rate, and a new window starts. setConfig must
 * come before start, because onStart uses the callback and the context; onStopped unregisters the
 * listener and resets the window and the history.
 */
package unnamed;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Invokes callback with consuming time
 *
 * @see FpsCallback
 */
public class CallbackFpsSampler extends FrameSampler {
  private FpsCallback callback;
  private List<Long> fpsHistory = new ArrayList<>();
  private long lastSampleTime = 0;

  private AppForegroundWatcher.AppVisibilityListener visibilityListener = new AppForegroundWatcher.AppVisibilityListener() {
    @Override
    public void onAppForeground() {
      if (callback != null) {
        callback.onAppForeground();
      }
    }

    @Override
    public void onAppBackground() {
      if (callback != null) {
        callback.onAppBackground();
      }
    }
  };

  protected boolean shouldSample(long frameTimeNanos) {
    // With the default 736 ms timeout, a sample is taken on the first frame that comes more than
    // 736,000,000 ns after lastSampleTime.
    return (frameTimeNanos - lastSampleTime) > config.getFrameTimeoutNanos();
  }

  @Override
  protected void onFrame(long frameTimeNanos) {

    // first frame
    if (lastSampleTime == 0) {
      // Zero means no window is open yet, so the first frame opens one.
      lastSampleTime = frameTimeNanos;
    }

    if (shouldSample(frameTimeNanos)) {
      sampleFps(frameTimeNanos);
    }

  }

  protected void sampleFps(long frameTimeNanos) {
    // appended
    long fps = computeFps(config, frameTimestamps);
    fpsHistory.add(fps);
    // callback
    if (callback != null) {
      int size = fpsHistory.size();
      if (size > 1) {
        callback.onFpsChanged(fpsHistory.get(size - 2), fpsHistory.get(size - 1));
      } else {
        callback.onFpsChanged(config.getFrameIntervalNanos(), fpsHistory.get(0));
      }
    }

    // cleanup
    frameTimestamps.clear();
    lastSampleTime = frameTimeNanos;
  }

  @Override
  public void setConfig(MonitorConfig config) {
    super.setConfig(config);
    callback = config.getCallback();
  }

  @Override
  protected void onStopped(List<Long> collectedList) {
    AppForegroundWatcher.getInstance().unregister(visibilityListener);
    if (callback != null) {
      callback.stop();
    }
    lastSampleTime = 0;
    fpsHistory.clear();
  }

  @Override
  public void onStart() {
    if (config.getContext() == null) {
      return;
    }
    // requestOverlayPermission returns true when it has just opened the settings screen, so the
    // listener and the callback start only when no request was needed.
    if (callback != null && !Utils.requestOverlayPermission(config.getContext())) {
      AppForegroundWatcher.with((Application) config.getContext().getApplicationContext()).register(visibilityListener);
      callback.start();
    }
  }

}
