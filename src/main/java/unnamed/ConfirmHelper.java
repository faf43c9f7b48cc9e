package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** Asks the user leaving a meeting to confirm when nobody else is left in it. */
public final class ConfirmHelper {

    private ConfirmHelper() {
    }

    /**
     * True when no other member is left in the session: a dialog then asks to leave, and its
     * confirm runs onConfirm, its cancel onCancel (when given). False when others are still in the
     * meeting, and nothing is shown.
     */
    public static boolean needConfirmExit(Activity activity, AbstractVoipSdk session, final Runnable onConfirm, final Runnable onCancel) {
        if (session.getMemberIds(true, true, null).length > 0) {
            return false;
        }
        DialogHelper.showConfirmDialog(activity, null, ResourceUtils.getString(R.string.meeting_last_member_exit_confirm),
                ResourceUtils.getString(R.string.meeting_leave), ResourceUtils.getString(R.string.dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Runnable action = which == DialogInterface.BUTTON_POSITIVE ? onConfirm : onCancel;
                        if (action != null) {
                            action.run();
                        }
                    }
                });
        return true;
    }
}
