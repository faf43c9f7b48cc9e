package com.tencent.wework.enterprisemgr.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.EnterpriseEntity;

/** The user's card in an enterprise being created or joined: the enterprise it names. */
public class EnterpriseStaffProfileActivity extends SuperActivity {

    public static Intent obtainIntent(Context context, String backToType, String title, EnterpriseEntity entity, int pageType, boolean single) {
        Intent intent = new Intent(context, EnterpriseStaffProfileActivity.class);
        EnterpriseEntityPage.put(intent, entity);
        intent.putExtra("extra_back_to_type", backToType);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_page_type", pageType);
        intent.putExtra("extra_single", single);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterpriseEntityPage.show(this);
    }
}
