package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;

import unnamed.R;

/**
 * The screen that edits one item of the user's own info; the extra "extra_key_edit_type" names the
 * item (1 mail, 9 the nickname), the other "extra_key_edit_*" extras carry the values now held.
 */
public class UserInfoEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentPage.show(this, R.string.user_info_edit_title);
    }
}
