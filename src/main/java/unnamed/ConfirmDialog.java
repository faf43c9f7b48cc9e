package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title, a message and a row of actions; each action tells its listener when
 * clicked.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int titleId;
        private int messageId;
        private final List<Integer> actionTexts = new ArrayList<>();
        private final List<QMUIDialogAction.a> actionListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder addAction(int textId, QMUIDialogAction.a listener) {
            actionTexts.add(textId);
            actionListeners.add(listener);
            return this;
        }

        public ConfirmDialog create() {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            if (titleId != 0) {
                dialog.setTitle(titleId);
            }
            if (messageId != 0) {
                TextView message = new TextView(context);
                message.setText(messageId);
                content.addView(message);
            }
            LinearLayout actions = new LinearLayout(context);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < actionTexts.size(); i++) {
                final int index = i;
                final QMUIDialogAction.a listener = actionListeners.get(i);
                Button button = new Button(context);
                button.setText(actionTexts.get(i));
                button.setOnClickListener(v -> listener.a(dialog, index));
                actions.addView(button);
            }
            content.addView(actions);
            dialog.setContentView(content);
            return dialog;
        }
    }
}
