package com.tencent.wework.enterprise.apply.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The application for reimbursement of expenses (an approval form). */
public class ApplyExpenceActivity extends Activity {

    public static Intent obtainIntent(Context context) {
        return new Intent(context, ApplyExpenceActivity.class);
    }
}
