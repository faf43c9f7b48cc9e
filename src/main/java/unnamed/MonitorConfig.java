/*
 * Settings shared by the monitor and its samplers. They are built through Builder, which reads the
 * display refresh rate at build time and fills the other fields from its defaults or setters. The
 * timing getters derive milliseconds and nanoseconds from the stored values.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class MonitorConfig implements Cloneable {

  public float defaultRatio = 0.2f;
  public float jankRatio = 0.05f;
  private Context context;
  private float refreshRate;

  /**
   * @see CallbackFpsSampler
   */
  private FpsCallback callback;
  private long frameTimeoutMs;
  private long sampleIntervalMs;

  /**
   * 帧丢数阈值
   * @see DroppedFrameSampler
   */
  private int droppedFrameThreshold;

  private boolean stackTraceEnabled;
  private boolean logEnabled;

  private long blockThresholdMs;
  private long blockSampleIntervalMs;

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy, which does not throw.
    return copy();
  }

  public long getFrameTimeoutNanos() {
    // The default of 736 ms converts to 736,000,000 ns.
    return TimeUnit.NANOSECONDS.convert(frameTimeoutMs, TimeUnit.MILLISECONDS);
  }

  public float getFrameIntervalMs() {
    // At 60 Hz this is 16.67 ms; a refresh rate of 0 gives float infinity.
    return 1000f / refreshRate;
  }

  public long getFrameIntervalNanos() {
    // The cast truncates: 16.666… ms gives 16,666,666 ns, and an infinite interval casts to
    // Long.MAX_VALUE.
    return (long) (getFrameIntervalMs() * 1000000);
  }

  public FpsCallback getCallback() {
    return callback;
  }

  public long getSampleIntervalMs() {
    return sampleIntervalMs;
  }

  public int getDroppedFrameThreshold() {
    return droppedFrameThreshold;
  }

  public boolean isStackTraceEnabled() {
    return stackTraceEnabled;
  }

  public boolean isLogEnabled() {
    return logEnabled;
  }

  public long getBlockThresholdMs() {
    return blockThresholdMs;
  }

  public long getBlockSampleIntervalMs() {
    return blockSampleIntervalMs;
  }

  /**
   * The constructor is package-private, so code outside the package gets a config only from
   * Builder.
   */
  MonitorConfig() {

  }

  public MonitorConfig copy() {
    MonitorConfig copy;
    try {
      // Object.clone makes a shallow copy, so the context and callback objects are shared with the
      // original.
      copy = (MonitorConfig) super.clone();
    } catch (CloneNotSupportedException e) {
      // This is not reached while the class implements Cloneable; the fallback would hold only
      // field defaults.
      copy = new MonitorConfig();
      e.printStackTrace();
    }
    return copy;
  }

  public Context getContext() {
    return context;
  }

  public float getRefreshRate() {
    return refreshRate;
  }


  public static class Builder {
    private Context context;
    /**
     * @see MonitorConfig#callback
     */
    private FpsCallback callback;
    /**
     * @see MonitorConfig#frameTimeoutMs
     */
    private long frameTimeoutMs = 46 * 16;
    /**
     * @see MonitorConfig#sampleIntervalMs
     */
    private long sampleIntervalMs = 52;

    private int droppedFrameThreshold = 5;

    private boolean stackTraceEnabled = false;

    private boolean logEnabled = false;

    private long blockThresholdMs = 600;
    private long blockSampleIntervalMs = 100;

    public Builder(Context context) {
      // Only the application context is kept, so the config holds no reference to the context that
      // was passed in.
      this.context = context.getApplicationContext();
    }

    public Builder setSampleIntervalMs(long sampleIntervalMs) {
      this.sampleIntervalMs = sampleIntervalMs;
      return this;
    }

    public Builder setDroppedFrameThreshold(int droppedFrameThreshold) {
      this.droppedFrameThreshold = droppedFrameThreshold;
      return this;
    }

    public Builder setLogEnabled(boolean logEnabled) {
      this.logEnabled = logEnabled;
      return this;
    }

    public MonitorConfig build() {
      MonitorConfig config = new MonitorConfig();
      config.context = this.context;
      // The rate is read once here, so a later display change is not reflected in this config.
      config.refreshRate = Utils.getDisplayRefreshRate(this.context);
      config.callback = callback;
      config.frameTimeoutMs = frameTimeoutMs;
      config.sampleIntervalMs = sampleIntervalMs;
      config.droppedFrameThreshold = droppedFrameThreshold;
      config.logEnabled=logEnabled;
      config.stackTraceEnabled=stackTraceEnabled;
      config.blockThresholdMs=blockThresholdMs;
      config.blockSampleIntervalMs=blockSampleIntervalMs;
      return config;
    }

  }

}
