/*
 * Panel callback for confirm, cancel and dismiss events, plus an enabled query.
 */
package unnamed;

public interface PanelCallback {
    void onConfirm();
    void onCancel();
    void onDismiss();
    boolean isEnabled();
}
