package com.tencent.wework.setting.controller;

import android.app.Activity;

/**
 * The screen that edits one item of the user's own info; the extra "extra_key_edit_type" names the
 * item (1 mail, 9 the nickname), the other "extra_key_edit_*" extras carry the values now held.
 */
public class UserInfoEditActivity extends Activity {
}
