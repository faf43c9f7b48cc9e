package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Asks the user to confirm an action on the enterprise (dismissing it): the title, the server's
 * notes one per line, and a confirm and a cancel button. The callback gets true on confirm and
 * false on cancel or when the dialog is dismissed otherwise.
 */
public class EnterpriseDialog {

    private final AlertDialog dialog;
    private boolean answered;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public EnterpriseDialog(Context context, String title, List<String> lines, final ResultCallback5 callback) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(TextUtils.join("\n", lines))
                .setPositiveButton(android.R.string.ok, (d, which) -> answer(callback, true))
                .setNegativeButton(android.R.string.cancel, (d, which) -> answer(callback, false))
                .setOnDismissListener(d -> answer(callback, false))
                .create();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void answer(ResultCallback5 callback, boolean confirmed) {
        if (answered) {
            return;
        }
        answered = true;
        if (callback != null) {
            callback.invoke(confirmed);
        }
    }

    public void show() {
        dialog.show();
    }
}
