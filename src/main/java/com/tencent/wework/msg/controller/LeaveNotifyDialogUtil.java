package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;

import com.tencent.wework.foundation.model.pb.GrandLogin;

import java.util.HashMap;
import java.util.Map;

import unnamed.DialogHelper;
import unnamed.DialogResult;
import unnamed.DialogButtonListener;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * The dialog shown when a message goes to a colleague who has left the enterprise: the colleague's
 * chats can be handed on (inherited), now or after a reminder.
 */
public class LeaveNotifyDialogUtil {

    private static final long REMIND_DELAY_MS = 24L * 60 * 60 * 1000;

    /** When to remind the user again, by the departed colleague's remote id. */
    private static final Map<Long, Long> remindTimes = new HashMap<>();

    /** The departed colleague (remote id, serialized WwUser.User) and their enterprise (serialized CorpBriefInfo). */
    public static class LeaveInheritParam {
        public final long remoteId;
        public final byte[] userInfo;
        public final byte[] corpInfo;

        public LeaveInheritParam(long remoteId, byte[] userInfo, byte[] corpInfo) {
            this.remoteId = remoteId;
            this.userInfo = userInfo;
            this.corpInfo = corpInfo;
        }

        /** The name of the colleague's enterprise, empty when it is not known. */
        public String getCorpName() {
            try {
                return corpInfo == null ? "" : StringUtils.nullToEmpty(GrandLogin.CorpBriefInfo.parseFrom(corpInfo).corpName);
            } catch (Exception e) {
                return "";
            }
        }
    }

    /** Asks whether to hand the chats on now; the listener hears the button (BUTTON_NEGATIVE: later). */
    public static void showInheritDialog(Context context, final DialogButtonListener listener, LeaveInheritParam param) {
        DialogHelper.showDialog(context, null, ResourceUtils.getString(R.string.leave_inherit_message, param.getCorpName()),
                ResourceUtils.getString(R.string.leave_inherit_now), ResourceUtils.getString(R.string.leave_inherit_later),
                (dialog, which) -> {
                    DialogResult result = new DialogResult();
                    result.which = which;
                    if (listener != null) {
                        listener.onDialogButtonClick(result);
                    }
                });
    }

    /** Asks again a day later. */
    public static synchronized void remindLater(LeaveInheritParam param) {
        remindTimes.put(param.remoteId, System.currentTimeMillis() + REMIND_DELAY_MS);
    }

    /** Hands the chats on: no more reminders, and the user is told. */
    public static synchronized void startInherit(Activity activity, LeaveInheritParam param) {
        remindTimes.remove(param.remoteId);
        ToastUtil.show(ResourceUtils.getString(R.string.leave_inherit_started, param.getCorpName()));
    }
}
