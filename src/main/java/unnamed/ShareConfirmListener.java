package unnamed;

/** Told whether the user confirmed a share from another app, and what the dialog held. */
public interface ShareConfirmListener {

    void onConfirm(boolean confirm, DialogResult result);
}
