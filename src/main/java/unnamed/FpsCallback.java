package unnamed;

/**
 * Callbacks about FPS
 *
 * @see FrameSampler
 */
public interface FpsCallback {
  /**
   * Receives consecutive FPS samples; CallbackFpsSampler shows what the first call passes as
   * beforeFps.
   */
  void onFpsChanged(float beforeFps, float currentFps);

  void onAppForeground();

  void onAppBackground();

  void start();

  void stop();
}
