package com.tencent.wework.msg.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.wework.common.utils.CommonDialogUtil;

import unnamed.DialogButtonListener;
import unnamed.DialogResult;

/**
 * The confirm dialog before content is sent to a conversation: the title, the receiver's name (or
 * the content), a field for a message to send with it, and the confirm and cancel buttons.
 */
public class ForwardDialogUtil {

    public static AlertDialog showForwardDialog(Context context, CommonDialogUtil.Param param, final DialogButtonListener listener) {
        final EditText input = new EditText(context);
        String message = param.getPhotoImageKeys() != null ? param.getPhotoImageKeys().getDesc() : param.getContent();
        return new AlertDialog.Builder(context)
                .setTitle(param.getTitle())
                .setMessage(message)
                .setView(input)
                .setPositiveButton(param.getConfirmText(), (dialog, which) -> notify(listener, which, input))
                .setNegativeButton(param.getCancelText(), (dialog, which) -> notify(listener, which, input))
                .show();
    }

    /** The text typed goes with the button; an empty field gives no text. */
    private static void notify(DialogButtonListener listener, int which, EditText input) {
        DialogResult result = new DialogResult();
        result.which = which;
        result.inputText = TextUtils.isEmpty(input.getText()) ? null : input.getText().toString();
        if (listener != null) {
            listener.onDialogButtonClick(result);
        }
    }
}
