package unnamed;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/**
 * What the user did in a confirm dialog (forwarding, sharing, a reminder): the button pressed
 * (which, a DialogInterface.BUTTON_* value), the text typed into the dialog's input, and the rich
 * message to send with the shared content, if any.
 */
public class DialogResult {
    public int which;
    public String inputText;
    public WwRichmessage.RichMessage richMessage;

    public String getInputText() {
        return inputText;
    }

    public WwRichmessage.RichMessage getRichMessage() {
        return richMessage;
    }
}
