package com.tencent.wework.hotload.so;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.HotLoadSoInterceptorManager;
import unnamed.ThreadUtil;

/**
 * Downloads the given native libraries, then finishes with RESULT_OK and the boolean extra
 * "result": true when every library came.
 */
public class HotLoadSoInterceptorActivity extends SuperActivity {

    /** The libraries to download. */
    public static class Param {
        public List<String> soNames;
    }

    public static Intent createIntent(Context context, Param param) {
        Intent intent = new Intent(context, HotLoadSoInterceptorActivity.class);
        intent.putStringArrayListExtra("soNames", param.soNames == null ? new ArrayList<String>() : new ArrayList<>(param.soNames));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> names = getIntent().getStringArrayListExtra("soNames");
        final AtomicInteger left = new AtomicInteger(names == null ? 0 : names.size());
        final AtomicInteger failed = new AtomicInteger();
        if (left.get() == 0) {
            finishWith(true);
            return;
        }
        for (final String name : names) {
            HotLoadSoInterceptorManager.downloadSo(name, code -> ThreadUtil.runOnMainThread(() -> {
                if (code != 0) {
                    failed.incrementAndGet();
                }
                if (left.decrementAndGet() == 0) {
                    finishWith(failed.get() == 0);
                }
            }));
        }
    }

    private void finishWith(boolean allLoaded) {
        setResult(RESULT_OK, new Intent().putExtra("result", allLoaded));
        finish();
    }
}
