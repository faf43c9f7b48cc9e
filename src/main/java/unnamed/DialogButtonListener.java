package unnamed;

/** Told which button of a confirm dialog was pressed, with what was typed into it. */
public interface DialogButtonListener {
    void onDialogButtonClick(DialogResult dialogResult);
}
