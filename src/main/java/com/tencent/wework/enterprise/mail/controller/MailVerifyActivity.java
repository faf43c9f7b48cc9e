package com.tencent.wework.enterprise.mail.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.login.api.IAccount;

import unnamed.AccountCacheHelper;

/**
 * The verification of the user's mailbox, of a kind: 1 no mailbox yet, 2 its sign-in failed, 3 the
 * corp mailbox, 5 the enterprise's default mailbox. It names the kind and the user's address.
 */
public class MailVerifyActivity extends SuperActivity {

    public static final String EXTRA_VERIFY_TYPE = "extra_verify_type";

    public static void start(Context context, int verifyType, int requestCode) {
        Intent intent = new Intent(context, MailVerifyActivity.class).putExtra(EXTRA_VERIFY_TYPE, verifyType);
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountCacheHelper user = IAccount.get().getLoginUserInfo();
        String address = user != null && user.email != null ? user.email : "";
        String kind;
        switch (getIntent().getIntExtra(EXTRA_VERIFY_TYPE, 1)) {
            case 2:
                kind = "Sign in to your mailbox again";
                break;
            case 3:
                kind = "Verify your corp mailbox";
                break;
            case 5:
                kind = "Verify the mailbox your enterprise gave you";
                break;
            default:
                kind = "Add a mailbox";
                break;
        }
        TextView text = new TextView(this);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        text.setGravity(Gravity.CENTER);
        text.setText(kind + "\n" + address);
        setContentView(text);
    }
}
