package com.tencent.wework.common.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.launch.WwMainActivity;

import java.lang.ref.WeakReference;

/**
 * Takes a link of the app's scheme opened from outside and hands it to the main screen, then
 * steps aside: once another screen of the app is in front, it closes.
 */
public class AppShemeTransferActivity extends Activity {

    private static WeakReference<AppShemeTransferActivity> current = new WeakReference<>(null);

    /** Another screen of the app came to the front: a transfer screen left behind closes. */
    public static void onActivityForeground(Activity activity) {
        AppShemeTransferActivity transfer = current.get();
        if (transfer != null && transfer != activity && !transfer.isFinishing()) {
            transfer.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<>(this);
        Intent main = new Intent(this, WwMainActivity.class);
        main.setData(getIntent().getData());
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(main);
    }
}
