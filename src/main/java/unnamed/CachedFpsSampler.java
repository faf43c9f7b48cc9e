/*
 * Gives frames per second on demand from the frames recorded since the previous call, and after
 * stop gives the last rate taken.
 */
package unnamed;

import java.util.List;

/**
 * Simple FPS Sampler
 */
public class CachedFpsSampler extends FrameSampler {

  private long lastFps = 0;

  public long getFps() {
    if (!isStarted()) {
      return lastFps > 0 ? lastFps : -1;
    }
    if (!frameTimestamps.isEmpty()) {
      long ret = computeFps(config, frameTimestamps);
      frameTimestamps.clear();
      return ret;
    }
    return -1;
  }

  @Override
  protected void onFrame(long frameTimeNanos) {

  }

  @Override
  protected void onStopped(List<Long> collectedList) {
    // This runs before stop clears the frames and the started flag, so getFps still computes a
    // rate here.
    lastFps = getFps();
  }
}
