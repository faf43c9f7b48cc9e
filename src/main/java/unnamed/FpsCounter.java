/*
 * Measures frames per second over windows of just over one second. start opens a window, update
 * counts frames and recomputes fps once more than 1000 ms have passed, and stop turns counting
 * off.
 */
package unnamed;

public final class FpsCounter {

    private long time;
    private int frameCount;
    private float fps;

    public void update() {
        // Before start, or after stop, calls are ignored. For example, 45 frames over 1500 ms give
        // 30 fps.
        if (this.time > 0L) {
            long now = System.currentTimeMillis();
            long elapsed = now - this.time;
            ++this.frameCount;
            if (elapsed > 1000L) {
                this.fps = (float) this.frameCount * 1.0F / (float) elapsed * 1000.0F;
                this.frameCount = 0;
                this.time = now;
            }
        }

    }

    public float getFps() {
        return this.fps;
    }

    public void start() {
        this.time = System.currentTimeMillis();
    }

    public void stop() {
        this.time = 0L;
    }

    public FpsCounter() {
        this.time = 0L;
        this.frameCount = 0;
        this.fps = 0.0F;
    }
}
