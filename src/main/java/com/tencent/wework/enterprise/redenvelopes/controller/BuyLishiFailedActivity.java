package com.tencent.wework.enterprise.redenvelopes.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.ResourceUtils;

/** Tells why buying red envelopes from a scanned pay code failed. */
public class BuyLishiFailedActivity extends SuperActivity {

    static final String EXTRA_ERR_CODE = "extra_err_code";
    static final String EXTRA_ERR_MSG = "extra_err_msg";

    public static Intent obtainIntent(int errCode, String errMsg) {
        return new Intent(ResourceUtils.appContext, BuyLishiFailedActivity.class)
                .putExtra(EXTRA_ERR_CODE, errCode).putExtra(EXTRA_ERR_MSG, errMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(ResourceUtils.getString(R.string.buy_lishi_failed, getIntent().getStringExtra(EXTRA_ERR_MSG)));
        setContentView(text);
    }
}
