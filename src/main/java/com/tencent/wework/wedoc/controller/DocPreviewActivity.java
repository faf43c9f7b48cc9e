package com.tencent.wework.wedoc.controller;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * The preview of a document that a mail or message links to (WeDocImpl's intent): the document's
 * address, which the intent carries as extra_url.
 */
public class DocPreviewActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView address = new TextView(this);
        address.setText(getIntent().getStringExtra("extra_url"));
        setContentView(address);
    }
}
