/*
 * Base of the samplers, driven by Choreographer frame callbacks. start posts the callback. Each
 * doFrame hands the frame time to onFrame, records the time when collectFrames is set, and posts
 * itself again. The first doFrame after stop clears the list and ends the chain.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moai.monitor.fps.Calculation;

/**
 * Frame Sampler with choreographer.
 */
public abstract class FrameSampler implements Choreographer.FrameCallback {
  protected List<Long> frameTimestamps = new ArrayList<>();
  private boolean mIsStarted = false;

  protected MonitorConfig config;

  public void setConfig(MonitorConfig config) {
    this.config = config;
  }

  protected long computeFps(MonitorConfig config, List<Long> frames) {
    return Calculation.a(config, frames, Calculation.a(config, frames)).getValue();
  }

  @Override
  public void doFrame(long frameTimeNanos) {
    if (!mIsStarted) {
      frameTimestamps.clear();
      return;
    }
    // onFrame runs before the current time is appended, so a subclass sees only the earlier
    // frames.
    onFrame(frameTimeNanos);
    
    if (collectFrames) {
      frameTimestamps.add(frameTimeNanos);
    }

    Choreographer.getInstance().postFrameCallback(this);
  }

  protected abstract void onFrame(long frameTimeNanos);

  protected void onStart() {

  }

  protected abstract void onStopped(List<Long> collectedList);

  public void start() {
    mIsStarted = true;
    // Removing the callback first keeps a repeated start from leaving two callbacks in the chain.
    Choreographer.getInstance().removeFrameCallback(this);
    Choreographer.getInstance().postFrameCallback(this);
    frameTimestamps.clear();
    onStart();
  }

  public void stop() {
    // The list handed over is a read-only view of the same list, and it is emptied right after
    // onStopped returns.
    onStopped(Collections.unmodifiableList(frameTimestamps));
    frameTimestamps.clear();
    mIsStarted = false;
  }

  /**
   * Whether started monitor or not
   */
  public boolean isStarted() {
    return mIsStarted;
  }

  protected boolean collectFrames = true;

}
