package unnamed;

import android.content.Context;

/**
 * Sets up an OptionsPickerView: its context, the listener of the confirmed choice, the text size
 * of the columns and the padding above them.
 */
public class OptionsPickerBuilder {
    final Context context;
    final OnOptionsSelectListener listener;
    int textSize = 18;
    int paddingTop = 0;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public OptionsPickerBuilder setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
