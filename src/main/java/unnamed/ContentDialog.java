package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog of one line of content, a smaller line under it and one button. */
public class ContentDialog extends Dialog {
    private final TextView contentView;
    private final TextView subContentView;
    private final Button button;

    public ContentDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        contentView = new TextView(context);
        subContentView = new TextView(context);
        button = new Button(context);
        layout.addView(contentView);
        layout.addView(subContentView);
        layout.addView(button);
        setContentView(layout);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setSubContent(CharSequence subContent) {
        subContentView.setText(subContent);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
