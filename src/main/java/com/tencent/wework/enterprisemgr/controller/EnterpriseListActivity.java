package com.tencent.wework.enterprisemgr.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.enterprisemgr.api.EnterpriseListKey;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.login.api.IAccount;

import unnamed.EnterpriseEntity;
import unnamed.EnterpriseListAdapter;
import unnamed.EnterpriseService;
import unnamed.R;

/**
 * The list of the user's enterprises to switch to; choosing one that is not in use signs the user
 * in to it. Opened to share into an enterprise (shareMode), the enterprise of the params' corp id
 * is marked.
 */
public class EnterpriseListActivity extends SuperActivity implements AdapterView.OnItemClickListener {

    private EnterpriseListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EnterpriseListKey.Params params = (EnterpriseListKey.Params) getIntent().getSerializableExtra("extra_param");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTitle(getString(R.string.enterprise_list_title));
        page.addView(topBar);
        ListView list = new ListView(this);
        list.setId(R.id.enterprise_list_view);
        mAdapter = new EnterpriseListAdapter(this);
        if (params != null && params.shareMode) {
            mAdapter.setPageType(4);
            mAdapter.setHighlightId(params.corpId);
        }
        mAdapter.setDataList(IAccount.get().getMyEnterpriseList());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EnterpriseEntity enterprise = mAdapter.getItemAt(position);
        if (enterprise == null) {
            return;
        }
        if (IAccount.get().isProfileExist() && enterprise.getVid() == IAccount.get().getVid()) {
            finish();
            return;
        }
        EnterpriseService.getInstance().selectMyEnterprise(this, enterprise, true, new ICommonLoginCallback() {
            @Override
            public void onLogin(int errorCode, int value1, int value2, String msg) {
                if (errorCode == 0) {
                    finish();
                } else {
                    mAdapter.setDataList(IAccount.get().getMyEnterpriseList());
                }
            }
        });
    }
}
