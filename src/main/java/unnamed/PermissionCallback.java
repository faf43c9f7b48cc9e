package unnamed;

/** Hears the answer to a permission asked through PermissionManager. */
public interface PermissionCallback {
    void onPermissionGranted(PermissionResult result);

    void onPermissionDenied(PermissionResult result);
}
