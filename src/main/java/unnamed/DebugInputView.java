package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** The text field of the debug dialog: tells its listener the text after each change. */
public class DebugInputView extends EditText {

    /** Hears the field's text. */
    public interface DebugInputListener {
        void onInputChanged(String text);
    }

    public DebugInputView(Context context) {
        super(context);
    }

    public void setInputListener(final DebugInputListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onInputChanged(s.toString());
            }
        });
    }
}
