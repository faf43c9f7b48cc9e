package com.tencent.wework.enterprisemgr.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

/** The enterprises found for the user's phone or mail, to join or to check. */
public class EnterpriseSearchResultListActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterpriseEntityPage.show(this);
    }
}
