package com.tencent.wework.setting.controller;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;

/**
 * The screen that uploads identity photos for real-name checks; it keeps its photos in TEMP_DIR
 * until they are sent.
 */
public class UserRealNameUploadIdActivity extends SuperActivity {

    public static final String TEMP_DIR = FileUtil.getDirPath("realname_upload");
}
