package unnamed;

/**
 * Called once the enterprise's remaining red-envelope count has been refreshed (or the refresh
 * has ended without one).
 */
public interface RemainCallback {
    void onComplete();
}
