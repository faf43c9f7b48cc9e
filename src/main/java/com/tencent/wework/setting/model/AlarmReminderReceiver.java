package com.tencent.wework.setting.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.foundation.model.Remind;

import unnamed.RemindDataManager;

/**
 * Receives a remind's alarm (action com.tencent.wework.alarm_action_reminder, the remind in the
 * extra extra_key_remind_item) and rings it: its notification, and its dialog on the screen shown.
 */
public class AlarmReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Remind remind = intent.getParcelableExtra("extra_key_remind_item");
        if (remind == null) {
            return;
        }
        RemindDataManager.showRemindNotification(remind);
        RemindDataManager.showRemindDialog(remind);
    }
}
