package com.tencent.wework.common.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * An empty screen started to host what needs an activity window (a popup menu) when the caller
 * has only a context. The caller's callback hears when the screen is attached and in front; the
 * caller finishes it when done.
 */
public class BridgeActivity extends SuperActivity {
    private static final String EXTRA_CALLBACK_ID = "bridge_callback_id";
    private static final SparseArray<Callback> callbacks = new SparseArray<>();
    private static int nextId = 1;

    private Callback callback;

    public interface Callback {
        void onAttachedToWindow(SuperActivity activity);

        void onActivityResumed(SuperActivity activity);
    }

    public static void startWithCallback(Context context, Callback callback) {
        int id;
        synchronized (callbacks) {
            id = nextId++;
            callbacks.put(id, callback);
        }
        Intent intent = new Intent(context, BridgeActivity.class);
        intent.putExtra(EXTRA_CALLBACK_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra(EXTRA_CALLBACK_ID, 0);
        synchronized (callbacks) {
            callback = callbacks.get(id);
            callbacks.remove(id);
        }
        if (callback == null) {
            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callback != null) {
            callback.onActivityResumed(this);
        }
    }
}
