/*
 * Adds cancel, interrupt and complete callbacks to OutCallDialogCallback.
 */
package unnamed;

import android.content.DialogInterface;

public interface ProgressDialogListener extends OutCallDialogCallback
{
	void onCancel();

	void onInterrupt();

	void onComplete();
}
