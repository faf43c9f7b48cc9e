package com.tencent.wework.enterprisemgr.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.EnterpriseEntity;

/** The list of the user's enterprises to choose from after signing in. */
public class LoginEnterpriseListActivity extends SuperActivity {

    public static Intent obtainIntent(Context context, boolean backHome, boolean fromLogin, int pageType, int requestCode, String backToType, boolean showCreate) {
        Intent intent = new Intent(context, LoginEnterpriseListActivity.class);
        intent.putExtra("Is_Back_Home", backHome);
        intent.putExtra("extra_from_login", fromLogin);
        intent.putExtra("enterprise_list_page_type", pageType);
        intent.putExtra("extra_request_code", requestCode);
        intent.putExtra("extra_back_to_type", backToType);
        intent.putExtra("extra_show_create", showCreate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterpriseEntityPage.show(this);
    }
}
