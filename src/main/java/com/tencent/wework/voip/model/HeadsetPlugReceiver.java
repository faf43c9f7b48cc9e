package com.tencent.wework.voip.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import unnamed.ResourceUtils;

/**
 * Follows the wired headset being plugged in and out; until the first broadcast arrives, asks the
 * audio manager.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    private static volatile Boolean headsetOn;

    public static boolean isHeadsetOn() {
        Boolean known = headsetOn;
        if (known != null) {
            return known;
        }
        AudioManager am = (AudioManager) ResourceUtils.appContext.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.isWiredHeadsetOn();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            headsetOn = intent.getIntExtra("state", 0) == 1;
        }
    }
}
