package com.tencent.wework.enterprisemgr.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.login.api.IAccount;

import unnamed.EnterpriseEntity;
import unnamed.EnterpriseService;
import unnamed.LoginEnterpriseListAdapter;
import unnamed.R;

/** The list of the user's enterprises to choose from after signing in; choosing one signs in to it. */
public class LoginEnterpriseListActivity extends SuperActivity implements AdapterView.OnItemClickListener {

    private LoginEnterpriseListAdapter mAdapter;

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
        ListView list = new ListView(this);
        list.setId(R.id.enterprise_list_view);
        mAdapter = new LoginEnterpriseListAdapter(this);
        mAdapter.setPageType(getIntent().getIntExtra("enterprise_list_page_type", 0));
        mAdapter.setDataList(IAccount.get().getMyEnterpriseList());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EnterpriseEntity enterprise = mAdapter.getItemAt(position);
        if (enterprise == null) {
            return;
        }
        EnterpriseService.getInstance().selectMyEnterprise(this, enterprise, true, new ICommonLoginCallback() {
            @Override
            public void onLogin(int errorCode, int value1, int value2, String msg) {
                if (errorCode == 0) {
                    finish();
                }
            }
        });
    }
}
