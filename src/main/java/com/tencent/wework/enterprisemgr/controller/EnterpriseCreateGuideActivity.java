package com.tencent.wework.enterprisemgr.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

/** The page shown to a user who belongs to no enterprise yet: it guides to creating or joining one. */
public class EnterpriseCreateGuideActivity extends SuperActivity {

    public static Intent obtainIntent(Context context, String backToType) {
        Intent intent = new Intent(context, EnterpriseCreateGuideActivity.class);
        intent.putExtra("extra_back_to_type", backToType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        guide.setText("You belong to no enterprise yet: create one or join one");
        setContentView(guide);
    }
}
