/*
 * Runs onTick on the shared Sampler thread, first after delayMs and then every intervalMs until
 * stop.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class PeriodicTask {
  protected AtomicBoolean running = new AtomicBoolean(false);
  protected long intervalMs = 300;
  protected long delayMs = 0;

  public PeriodicTask(long intervalMs, long delayMs) {
    if (intervalMs != 0) {
      // A value of 0 keeps the 300 ms default.
      this.intervalMs = intervalMs;
    }
    this.delayMs = delayMs;
  }

  abstract void onTick();

  private Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      onTick();
      // This is checked after onTick, so a stop made during the tick ends the repeats.
      if (running.get()) {
        MonitorHandlers.getMonitorHandler().postDelayed(tickRunnable, intervalMs);
      }
    }
  };

  public void scheduleNext() {
    running.set(true);
    // Unlike start, this always restarts the countdown, so calling it again before delayMs passes
    // postpones the tick.
    MonitorHandlers.getMonitorHandler().removeCallbacks(tickRunnable);
    MonitorHandlers.getMonitorHandler().postDelayed(tickRunnable, delayMs);
  }

  public void setDelayMs(long delayMs) {
    this.delayMs = delayMs;
  }

  public void start() {
    if (running.get()) {
      return;
    }
    running.set(true);
    MonitorHandlers.getMonitorHandler().removeCallbacks(tickRunnable);
    MonitorHandlers.getMonitorHandler().postDelayed(tickRunnable, delayMs);
  }

  public void stop() {
    if (!running.get()) {
      return;
    }
    running.set(false);
    // This only removes the pending post; a tick that is already running still finishes.
    MonitorHandlers.getMonitorHandler().removeCallbacks(tickRunnable);
  }
}
