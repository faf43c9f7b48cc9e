// Stands in for com.tencent.qmui.widget.dialog.QMUIDialogAction (an outside UI library): a button
// of a dialog, and the listener told when it is clicked.
package com.tencent.qmui.widget.dialog;

import unnamed.ConfirmDialog;

public class QMUIDialogAction {
    /** Told which dialog's action was clicked, and its index among the actions. */
    public interface a {
        void a(ConfirmDialog dialog, int index);
    }
}
