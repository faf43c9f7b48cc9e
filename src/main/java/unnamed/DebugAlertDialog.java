package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The debug dialog: a title, a text field where the builder enables one, and a positive (-1) and
 * a negative (-2) button that tell the click listener which was pressed.
 */
public class DebugAlertDialog extends Dialog {
    private final LinearLayout buttons;
    private DialogInterface.OnClickListener clickListener;

    DebugAlertDialog(Context context, String title, DebugInputView input) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        content.addView(titleView);
        if (input != null) {
            content.addView(input);
        }
        buttons = new LinearLayout(context);
        content.addView(buttons);
        setContentView(content);
    }

    /** Adds the button which (-1 positive, -2 negative) with the text. */
    public DebugAlertDialog setButton(final int which, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(this, which);
            }
        });
        buttons.addView(button);
        return this;
    }

    public DebugAlertDialog setOnClickListener(DialogInterface.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    /** Builds the dialog: its title, and its text field handed to the callback to set up. */
    public static class DebugAlertBuilder {

        /** Sets up a part of the dialog as it is built. */
        public interface DebugAlertCallback<T> {
            void onConfigure(T view);
        }

        private DebugAlertCallback<DebugInputView> inputCallback;
        private boolean inputEnabled;
        private String title;

        public DebugAlertBuilder setInputCallback(DebugAlertCallback<DebugInputView> callback) {
            inputCallback = callback;
            return this;
        }

        public DebugAlertBuilder enableInput() {
            inputEnabled = true;
            return this;
        }

        public DebugAlertBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DebugAlertDialog create(Context context) {
            DebugInputView input = null;
            if (inputEnabled) {
                input = new DebugInputView(context);
                if (inputCallback != null) {
                    inputCallback.onConfigure(input);
                }
            }
            return new DebugAlertDialog(context, title, input);
        }
    }
}
