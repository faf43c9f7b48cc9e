/*
 * Owns a FrameSampler and starts or stops it once per change of state, giving it the config right
 * before each start.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class FpsMonitor extends MonitorComponent {
  private AtomicBoolean started;
  private FrameSampler sampler;
  private MonitorConfig config;

  public FpsMonitor(MonitorConfig config) {
    this.config = config;
    this.started = new AtomicBoolean(false);
  }

  /**
   * A sampler set while the monitor is started is neither configured nor started until the next
   * stop and start.
   */
  public FpsMonitor setSampler(FrameSampler sampler) {
    this.sampler = sampler;
    return this;
  }

  public FrameSampler getSampler() {
    return sampler;
  }

  public long getFps2() {
    if (sampler instanceof CachedFpsSampler) {
      return ((CachedFpsSampler) sampler).getFps();
    } else {
      // Returns -1 when the sampler cannot give a rate on demand.
      return -1;
    }
  }

  public boolean isStarted() {
    return started.get();
  }

  public void start() {
    if (isStarted()) {
      return;
    }
    started.set(true);
    if (sampler != null) {
      sampler.setConfig(config);
      sampler.start();
    }
  }

  @Override
  public void stop() {
    if (!isStarted()) {
      return;
    }
    started.set(false);
    if (sampler != null) {
      sampler.stop();
    }
  }
}
