package com.tencent.wework.enterprise.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.msg.api.EnterpriseAppManagerVisualRangeActivity_Param;

/**
 * The page that chooses whom an app (or a work log template) is visible to; it answers with the
 * range as the extra "extra_key_js_visual_range".
 */
public class EnterpriseAppManagerVisualRangeActivity extends Activity {

    private static final String EXTRA_RANGE = "extra_key_js_visual_range";
    private static final String EXTRA_READ_ONLY = "extra_read_only";
    private static final String EXTRA_APP_ID = "extra_app_id";

    public static Intent obtainIntent(Context context, EnterpriseAppManagerVisualRangeActivity_Param param) {
        Intent intent = new Intent(context, EnterpriseAppManagerVisualRangeActivity.class);
        intent.putExtra(EXTRA_RANGE, param.visualRange);
        intent.putExtra(EXTRA_READ_ONLY, param.readOnly);
        intent.putExtra(EXTRA_APP_ID, param.appId);
        return intent;
    }
}
