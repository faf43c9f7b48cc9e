package unnamed;

/**
 * Asked before the calendar reminder dialog is shown: whether the screen may show it now.
 */
public interface CanShowDialogCallback {
    boolean canShowDialog();
}
