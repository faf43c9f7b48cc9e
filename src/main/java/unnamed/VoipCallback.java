/*
 * Callback with one notification for start and one for finish.
 */
package unnamed;

public interface VoipCallback {
    void onFinish();

    void onStart();
}
