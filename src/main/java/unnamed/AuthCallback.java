package unnamed;

/**
 * Result of authorizing the call SDK before a call: onAuthSuccess when the SDK may be used,
 * onAuthFailed when it was refused (callers that have nothing to undo leave it out).
 */
public interface AuthCallback {
    void onAuthSuccess();

    default void onAuthFailed() {
    }
}
