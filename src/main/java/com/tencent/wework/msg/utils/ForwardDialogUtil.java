package com.tencent.wework.msg.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.utils.CommonDialogUtil;

import unnamed.DialogButtonListener;
import unnamed.DialogResult;
import unnamed.GroupAvatarAdapter;

/**
 * The confirm dialog before content is sent to a conversation: the title, the receiver's name (or
 * the content), the receiver's avatars (GroupAvatarAdapter) when the param has them, a field for a
 * message to send with it, and the confirm and cancel buttons.
 */
public class ForwardDialogUtil {

    public static AlertDialog showForwardDialog(Context context, CommonDialogUtil.Param param, final DialogButtonListener listener) {
        final EditText input = new EditText(context);
        String message = param.getPhotoImageKeys() != null ? param.getPhotoImageKeys().getDesc() : param.getContent();
        return new AlertDialog.Builder(context)
                .setTitle(param.getTitle())
                .setMessage(message)
                .setView(withAvatars(context, param, input))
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

    /** The field, under the receiver's avatars when the param has them. */
    private static View withAvatars(Context context, CommonDialogUtil.Param param, EditText input) {
        if (param.getPhotoImageKeys() == null) {
            return input;
        }
        GroupAvatarAdapter adapter = new GroupAvatarAdapter(context);
        adapter.setPhotoKeys(java.util.Collections.singletonList(param.getPhotoImageKeys()));
        RecyclerView avatars = new RecyclerView(context);
        avatars.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        avatars.setAdapter(adapter);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(avatars);
        layout.addView(input);
        return layout;
    }
}
