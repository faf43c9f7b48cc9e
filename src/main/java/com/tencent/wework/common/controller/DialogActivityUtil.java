package com.tencent.wework.common.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.ResourceUtils;

/**
 * Shows a dialog when no activity of the app is in front (the app is in the background, or a
 * service asks): starts a host activity and hands it to the callback, which shows its dialog on it.
 */
public final class DialogActivityUtil {

    /** Shows the dialog on the host activity, which it finishes when done. */
    public interface Callback {
        void onDialogShow(SuperActivity activity);
    }

    public interface DialogShowCallback extends Callback {
    }

    public interface OnDialogShowListener extends Callback {
    }

    public interface DialogCallback extends Callback {
    }

    public interface DialogShowListener extends Callback {
    }

    /** Callbacks waiting for their host activity, in the order asked. */
    private static final Queue<Callback> PENDING = new ConcurrentLinkedQueue<>();

    private DialogActivityUtil() {
    }

    public static void show(Callback callback) {
        PENDING.add(callback);
        Context context = ResourceUtils.getAppContext();
        Intent intent = new Intent(context, DialogHostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showDialog(Callback callback) {
        show(callback);
    }

    public static void showOnDialogShow(Callback callback) {
        show(callback);
    }

    /** The empty activity that hosts one waiting dialog. */
    public static class DialogHostActivity extends SuperActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Callback callback = PENDING.poll();
            if (callback == null) {
                finish();
                return;
            }
            callback.onDialogShow(this);
        }
    }
}
