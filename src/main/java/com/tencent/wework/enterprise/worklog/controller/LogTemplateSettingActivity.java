package com.tencent.wework.enterprise.worklog.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import unnamed.LogTemplateInfo;

/** The setting page of a work log template (who reports, when); started for one template. */
public class LogTemplateSettingActivity extends Activity {

    private static final String EXTRA_TEMPLATE_INFO = "extra_template_info";

    public static Intent createIntent(Context context, LogTemplateInfo info) {
        Intent intent = new Intent(context, LogTemplateSettingActivity.class);
        intent.putExtra(EXTRA_TEMPLATE_INFO, info);
        return intent;
    }

    /** Hears the template's visible range once it is known, and the text that shows it. */
    public interface RangeCallback {
        void onRangeResolved(com.tencent.wework.common.model.OpenApiEngineKey.VisualRange visualRange, String visualRangeString);
    }
}
