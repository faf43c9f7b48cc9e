package unnamed;

/**
 * Marks an activity that only hands on to another screen, so it is finished once it has jumped.
 */
public interface FinishableActivity {
}
