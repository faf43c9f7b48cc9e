package unnamed;

/**
 * The screen that shows an app list; it is told when the list's toggle changes.
 */
public interface AppListContext extends ToggleCallback {
}
