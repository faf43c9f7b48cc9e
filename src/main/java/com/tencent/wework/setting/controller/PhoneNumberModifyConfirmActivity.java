package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.login.api.IAccount;

import unnamed.AccountCacheHelper;
import unnamed.PhoneNumberUtils;
import unnamed.ToastUtil;

/**
 * The screen that confirms changing the user's mobile number: the number now held, a field for the
 * new one and the confirm button; a valid new number is kept and the screen closes with RESULT_OK.
 */
public class PhoneNumberModifyConfirmActivity extends Activity {

    public static Intent createIntent(Context context) {
        return new Intent(context, PhoneNumberModifyConfirmActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.phone_modify_title);
        AccountCacheHelper self = IAccount.get().getLoginUserInfo(null);
        TextView current = new TextView(this);
        current.setText(getString(R.string.phone_modify_current, self == null ? "" : self.mobile));
        EditText field = new EditText(this);
        field.setId(R.id.phone_modify_field);
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        Button confirm = new Button(this);
        confirm.setId(R.id.phone_modify_confirm);
        confirm.setText(R.string.phone_modify_confirm);
        confirm.setOnClickListener(v -> {
            String mobile = field.getText().toString().trim();
            if (!PhoneNumberUtils.isValid(mobile)) {
                ToastUtil.showToast(getString(R.string.phone_modify_invalid));
                return;
            }
            DepartmentService.getDepartmentService().ModifyUserInfo("mobile", mobile, error -> {
                if (error != 0) {
                    ToastUtil.showToast(R.string.user_info_edit_failed, 0);
                    return;
                }
                IAccount.get().getLoginUserInfo(null, true);
                setResult(RESULT_OK);
                finish();
            });
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(current);
        layout.addView(field);
        layout.addView(confirm);
        setContentView(layout);
    }
}
