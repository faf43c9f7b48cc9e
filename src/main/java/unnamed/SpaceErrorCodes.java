/*
 * Exposes two fixed negative error codes through getters on one shared instance. The private
 * constructor keeps INSTANCE as the only instance.
 */
package unnamed;

@KeepAnnotation
public final class SpaceErrorCodes {
    public static final SpaceErrorCodes INSTANCE;

    private static final int ERROR_CODE_QUOTA_EXCEEDED = -9024;

    private static final int ERROR_CODE_UPLOAD_FAILED = -9040;

    private SpaceErrorCodes() {
    }

    static {
        INSTANCE = new SpaceErrorCodes();
    }

    public final int getErrorCodeQuotaExceeded() {
        return ERROR_CODE_QUOTA_EXCEEDED;
    }

    public final int getErrorCodeUploadFailed() {
        return ERROR_CODE_UPLOAD_FAILED;
    }
}
