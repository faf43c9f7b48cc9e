package unnamed;

public interface FingerprintCallback {

    void onSuccess();

    /**
     * Returns false once the failure limit is reached and the error path has run.
     */
    boolean onAttemptFailed();

    /**
     * Occurs when the authentication dialog is cancelled.
     */
    void onCancel();

    /**
     * Occurs when an error occurs (such as too many failed attempts).
     */
    void onError();
}
