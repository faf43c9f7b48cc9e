package com.tencent.wework.enterprisemgr.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.EnterpriseEntity;

/** The page of one of the user's enterprises: its name and full name. */
public class NormalEnterpriseInfoActivity extends SuperActivity {

    public static Intent obtainIntent(Context context, EnterpriseEntity entity, int pageType, boolean single, int requestCode, boolean fromLogin) {
        Intent intent = new Intent(context, NormalEnterpriseInfoActivity.class);
        EnterpriseEntityPage.put(intent, entity);
        intent.putExtra("extra_page_type", pageType);
        intent.putExtra("extra_single", single);
        intent.putExtra("extra_request_code", requestCode);
        intent.putExtra("extra_from_login", fromLogin);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterpriseEntityPage.show(this);
    }
}
