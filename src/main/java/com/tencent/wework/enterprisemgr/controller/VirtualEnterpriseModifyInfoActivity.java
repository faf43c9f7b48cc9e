package com.tencent.wework.enterprisemgr.controller;

import android.os.Bundle;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;

import unnamed.EnterpriseEntity;
import unnamed.R;

/** The info of one of the user's virtual enterprises (of the intent's corp id), to edit. */
public class VirtualEnterpriseModifyInfoActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterpriseEntity enterprise = IEnterpriseMgr.get().getEnterpriseById(getIntent().getLongExtra("extra_corp_id", 0L));
        IntentPage.addRow(IntentPage.show(this, R.string.virtual_corp_modify_title), enterprise == null ? "" : enterprise.getDisplayName());
    }
}
