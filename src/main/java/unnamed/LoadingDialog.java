/*
 * Full-width modal dialog that shows a loading view. The user cannot dismiss it by touching
 * outside or pressing back, so the owning code must dismiss it itself. The Builder creates the
 * dialog with the default loading theme, sets the dialog_loading layout and looks up its progress
 * view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import moai.ocr.view.common.Loading;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.style.LoadingDialog);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Both calls are needed: the first blocks taps outside the dialog, the second blocks the
        // back key.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void setFullWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // FILL_PARENT makes the dialog window span the full width, applied in onCreate after the
        // window has been set up.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidth();
    }

    public static class Builder {
        private Context mContext;
        private Loading loadingView;

        public Builder(Context ctx) {
            mContext = ctx;
        }

        public LoadingDialog create() {

            final LoadingDialog dialog = new LoadingDialog(mContext);

            dialog.setContentView(R.layout.dialog_loading);

            // findViewById on a Dialog works here only because setContentView has already run on
            // the line above.
            loadingView = (Loading) dialog.findViewById(R.id.progressbar_loading);
            return dialog;
        }

    }


}
