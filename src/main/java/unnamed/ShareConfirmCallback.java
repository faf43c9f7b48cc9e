package unnamed;

/**
 * Handed on with the contacts chosen for a share from another app, to the one who confirms the
 * share.
 */
public interface ShareConfirmCallback {
}
