/*
 * Builds a non-cancelable dialog from a fixed theme and layout resource through one shared
 * instance, after Preconditions.checkNotNull checks the context.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

@KeepAnnotation
public final class ProgressDialogFactory {
  public static final ProgressDialogFactory INSTANCE = new ProgressDialogFactory();

  private ProgressDialogFactory() { }

  public final Dialog createDialog(Context context) {
    Preconditions.checkNotNull(context, "context");
    Dialog dialog = new Dialog(context, 2131886666);
    dialog.setContentView(2131495791);
    dialog.setCancelable(false);
    return dialog;
  }
}
