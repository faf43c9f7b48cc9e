package unnamed;

/** The permission that was asked for. */
public class PermissionResult {
    public final String permission;

    public PermissionResult(String permission) {
        this.permission = permission;
    }
}
