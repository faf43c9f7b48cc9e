/*
 * Finds late frames and logs the stacks sampled while waiting for them. Each frame stores its time
 * and rearms the stack sampler. On the next frame the gap becomes a drop count through
 * Calculation, and when it is above the configured threshold the stacks sampled between the two
 * frames are joined into one log. Block traces are added to that log when stack tracing is on.
 * setConfig builds the samplers for the thread that calls it, so it must run before start.
 */
package unnamed;

import java.util.List;

import moai.monitor.fps.BlockInfo;
import moai.monitor.fps.Calculation;

public class DroppedFrameSampler extends FrameSampler {
  private long lastFrameNanos = 0;
  private long lastFrameMillis = 0;

  private StringBuilder logBuilder = new StringBuilder();
  private ThreadStackSampler stackSampler;

  private BlockTraceCollector traceCollector;

  @Override
  public void setConfig(MonitorConfig config) {
    super.setConfig(config);
    stackSampler = new ThreadStackSampler(Thread.currentThread(), config.getSampleIntervalMs());
    // The delay is one frame interval plus 2 ms, with 0.5 added for rounding: at 60 Hz, 16.67 +
    // 2.5 = 19.17, which the cast turns into 19 ms.
    stackSampler.setDelayMs((long) (config.getFrameIntervalMs() + 0.5 + 2));

    if (config.isStackTraceEnabled()) {
      traceCollector = new BlockTraceCollector(config.getBlockThresholdMs(), config.getBlockSampleIntervalMs());
    }
  }

  {
    // This runs after FrameSampler's field initializers, so doFrame records no timestamps for this
    // sampler.
    this.collectFrames = false;
  }

  @Override
  protected void onStopped(List<Long> collectedList) {

    if (traceCollector != null) {
      traceCollector.stop();
    }

    stackSampler.stop();
    lastFrameNanos = 0;
    // These are zeroed so that the first frame after a restart only records a baseline.
    lastFrameMillis = 0;

  }

  private void checkAndReportDrop(long frameTimeNanos) {
    long nowMillis = System.currentTimeMillis();
    long dropCount = Calculation.a(lastFrameNanos, frameTimeNanos, config.getFrameIntervalMs());
    if (dropCount > config.getDroppedFrameThreshold()) {
      List<String> stacks = stackSampler.collectStacks(lastFrameMillis, nowMillis);
      if (stacks.size() > 0) {

        String uniqueId = Utils.createUniqueId();

        // The field builder is reused from one report to the next, so it is emptied first.
        logBuilder.setLength(0);
        logBuilder.append(uniqueId).append("\r\n");

        logBuilder.append("dropped time:")
          .append(nowMillis - lastFrameMillis)
          .append("******************************")
          .append(stacks.get(0));
        for (int i = 1; i < stacks.size(); i++) {
          logBuilder.append("\r\n").append(stacks.get(i));
        }

        if (traceCollector != null) {
          BlockInfo block = new BlockInfo();
          block.aB(lastFrameMillis, nowMillis);
          if (!stacks.isEmpty()) {
            block.xe(traceCollector.collectTraces(lastFrameMillis, nowMillis));
            block.Ec(traceCollector.getTraceSummary());
          }
          if (config.isLogEnabled()) {
            // This local builder shadows the field; the field's text is appended after the block
            // summary.
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(block.toString()).append("\r\n").append(this.logBuilder.toString());
            LogRouter.log(logBuilder.toString(), stackSampler.dumpStack(uniqueId).toString());
          }
        } else if (config.isLogEnabled()) {
          LogRouter.log(logBuilder.toString(), stackSampler.dumpStack(uniqueId).toString());
        }

      }
    }

  }

  @Override
  protected void onFrame(long frameTimeNanos) {

    // 要累计两次以上才能够真正捕捉卡顿（第一次只是开始记录）
    if (lastFrameNanos != 0 && lastFrameMillis != 0) {
      checkAndReportDrop(frameTimeNanos);

    }

    // 记录上一帧信息
    lastFrameNanos = frameTimeNanos;
    lastFrameMillis = System.currentTimeMillis();

    stackSampler.scheduleNext();

  }

  @Override
  protected void onStart() {
    super.onStart();
    if (traceCollector != null) {
      traceCollector.start();
    }
  }
}
