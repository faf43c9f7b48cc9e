package unnamed;

/**
 * Marks an activity over which the floating call window is not shown.
 */
public interface FloatingHiddenActivity {
}
