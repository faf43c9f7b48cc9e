package unnamed;

/**
 * Asks for one runtime permission of the app: the callback hears it granted at once when it is
 * held, else granted or denied when the user has answered (PermissionHelper asks).
 */
public class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    public void requestPermission(String permission, final PermissionCallback callback) {
        final PermissionResult result = new PermissionResult(permission);
        String[] permissions = {permission};
        if (PermissionUtils.checkPermissions(ResourceUtils.appContext, permissions)) {
            callback.onPermissionGranted(result);
            return;
        }
        PermissionHelper.ask(ResourceUtils.appContext, permissions, new PermissionHelper.Answer() {
            @Override
            public void onAnswer(boolean granted) {
                if (granted) {
                    callback.onPermissionGranted(result);
                } else {
                    callback.onPermissionDenied(result);
                }
            }
        });
    }
}
