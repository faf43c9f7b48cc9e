package com.tencent.wework.setting.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.R;

/** The review of an identity document from outside the mainland. */
public class InternationalIdentityReviewActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentPage.show(this, R.string.identity_review_title);
    }
}
