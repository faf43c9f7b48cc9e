package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

/** Shows the text of a scanned code that nothing else handles. */
public class QrScanResultActivity extends SuperActivity {

    static final String EXTRA_QR_STR = "extra_qr_str";

    public static Intent obtainIntent(Context context, String qrStr) {
        return new Intent(context, QrScanResultActivity.class).putExtra(EXTRA_QR_STR, qrStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.qr_scan_result_title);
        TextView text = new TextView(this);
        text.setTextIsSelectable(true);
        text.setText(getIntent().getStringExtra(EXTRA_QR_STR));
        setContentView(text);
    }
}
