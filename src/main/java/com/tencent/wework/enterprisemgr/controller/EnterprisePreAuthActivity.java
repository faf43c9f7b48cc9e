package com.tencent.wework.enterprisemgr.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.enterprisemgr.api.EnterprisePreAuthActivity_Param;

/** The page where an admin starts verifying the enterprise, so that it can talk with WeChat. */
public class EnterprisePreAuthActivity extends SuperActivity {

    public static void start(Context context, EnterprisePreAuthActivity_Param param) {
        Intent intent = new Intent(context, EnterprisePreAuthActivity.class);
        intent.putExtra("param", param);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        title.setText("Verify the enterprise");
        setContentView(title);
    }
}
