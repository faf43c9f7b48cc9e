package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The input bar at the foot of a conversation: the text field and its send button. */
public class MessageEditBar extends LinearLayout {

    /** What the bar tells of its input: an @ typed, the text changed, the text cleared. */
    public interface EditBarListener {
        void onAtTriggered();

        void onTextChanged();

        void onTextCleared();
    }

    public EditText getInput() {
        return findViewById(com.tencent.wework.R.id.message_edit_input);
    }

    public Button getSendButton() {
        return findViewById(com.tencent.wework.R.id.message_send_button);
    }

    public MessageEditBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        Button sendButton = new Button(context);
        sendButton.setId(com.tencent.wework.R.id.message_send_button);
        sendButton.setText(com.tencent.wework.R.string.message_send_button);
        EditText input = new EditText(context);
        input.setId(com.tencent.wework.R.id.message_edit_input);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sendButton);
    }
}
