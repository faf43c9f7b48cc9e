package com.tencent.wework.login.controller;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.GrandLogin;

import unnamed.R;

/**
 * The verification of the user's mobile number by the code it was sent: the number, and the
 * enterprises of the number (the intent's serialized CorpInfoList), a row each.
 */
public class LoginMobileVerifyActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = IntentPage.show(this, R.string.login_mobile_verify_title);
        GrandLogin.CorpInfoList corps = GrandProfileService.parseCorpInfoList(getIntent().getByteArrayExtra("extra_corp_list"));
        for (GrandLogin.CorpBriefInfo corp : corps == null ? new GrandLogin.CorpBriefInfo[0] : corps.corps) {
            IntentPage.addRow(page, corp.corpName);
        }
    }
}
