package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;

import unnamed.LiveVerifyManager;
import unnamed.R;

/**
 * The screen that uploads identity photos for real-name checks; it keeps its photos in TEMP_DIR
 * until they are sent.
 */
public class UserRealNameUploadIdActivity extends SuperActivity {

    public static final String TEMP_DIR = FileUtil.getDirPath("realname_upload");

    private static final String EXTRA_REAL_NAME_INFO = "extra_real_name_info";
    private static final String EXTRA_AFTER_LIVENESS_FAILED = "extra_after_liveness_failed";

    /** The screen for the name and card number given; afterLivenessFailed when the face check failed. */
    public static Intent makeIntent(Context context, LiveVerifyManager.RealNameInfo info, boolean afterLivenessFailed) {
        return new Intent(context, UserRealNameUploadIdActivity.class)
                .putExtra(EXTRA_REAL_NAME_INFO, info)
                .putExtra(EXTRA_AFTER_LIVENESS_FAILED, afterLivenessFailed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentPage.show(this, R.string.real_name_upload_title);
    }
}
