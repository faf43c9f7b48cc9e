package com.tencent.wework.enterprisemgr.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;

import unnamed.R;

/** The enterprise's invitation QR code: the enterprise, and the page and mode it was opened in. */
public class EnterpriseCorpQrcodeActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentPage.addRow(IntentPage.show(this, R.string.corp_qrcode_title), IEnterpriseMgr.get().getCurrentCorpDisplayName());
    }
}
