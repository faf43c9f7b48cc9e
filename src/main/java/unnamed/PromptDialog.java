package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A dialog that shows one view made and bound by a ViewHolderAdapter, with buttons whose clicks
 * all go to one listener.
 */
public class PromptDialog extends AlertDialog {

    private final Map<Integer, CharSequence> buttons = new LinkedHashMap<>();
    private DialogInterface.OnClickListener buttonListener;

    protected PromptDialog(Context context) {
        super(context);
    }

    /** Adds the button (DialogInterface.BUTTON_POSITIVE, …) with this text. */
    public PromptDialog setButton(int which, CharSequence text) {
        buttons.put(which, text);
        return this;
    }

    /** The listener that hears a click on any of the buttons. */
    public PromptDialog setButtonListener(DialogInterface.OnClickListener listener) {
        this.buttonListener = listener;
        return this;
    }

    @Override
    public void show() {
        for (Map.Entry<Integer, CharSequence> button : buttons.entrySet()) {
            setButton(button.getKey(), button.getValue(), (dialog, which) -> {
                if (buttonListener != null) {
                    buttonListener.onClick(dialog, which);
                }
            });
        }
        super.show();
    }

    /** Makes a PromptDialog showing the adapter's view. */
    public static class Builder {
        private ViewHolderAdapter adapter;

        public Builder setAdapter(ViewHolderAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        @SuppressWarnings("unchecked")
        public PromptDialog build(Context context) {
            PromptDialog dialog = new PromptDialog(context);
            if (adapter != null) {
                FrameLayout parent = new FrameLayout(context);
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent);
                adapter.bind(holder);
                dialog.setView(holder.itemView);
            }
            return dialog;
        }
    }
}
