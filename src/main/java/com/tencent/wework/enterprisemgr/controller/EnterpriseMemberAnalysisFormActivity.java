package com.tencent.wework.enterprisemgr.controller;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.login.api.IAccount;

import java.util.ArrayList;
import java.util.List;

import unnamed.EnterpriseMemberAnalysisFormAdapter;
import unnamed.OpenApiEngine;
import unnamed.R;

/**
 * The form of the members' use of the app: a row for each member, with whether and when and on
 * what the member last used it, on the day of the tab of the intent's index (0 today, 1 the day
 * before, ...).
 */
public class EnterpriseMemberAnalysisFormActivity extends SuperActivity {

    private static final long DAY_SECONDS = 24 * 60 * 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = IntentPage.show(this, R.string.member_analysis_title);
        ListView list = new ListView(this);
        list.setId(R.id.member_analysis_list_view);
        final EnterpriseMemberAnalysisFormAdapter adapter = new EnterpriseMemberAnalysisFormAdapter(this);
        list.setAdapter(adapter);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        long date = System.currentTimeMillis() / 1000 - getIntent().getIntExtra("extra_index", 0) * DAY_SECONDS;
        OpenApiEngine.GetUserAnalysisContent(IAccount.get().getCorpId(), IAccount.get().getVid(), date,
                new OpenApiEngineKey.UserAnalysisContentCallback() {
                    @Override
                    public void onUserAnalysisContent(int errorCode, List<WwOpenapi.CorpUserLog> logs) {
                        List<EnterpriseMemberAnalysisFormAdapter.MemberUsageItem> items = new ArrayList<>();
                        for (WwOpenapi.CorpUserLog log : logs) {
                            items.add(new EnterpriseMemberAnalysisFormAdapter.MemberUsageItem(log));
                        }
                        adapter.setDataList(items);
                    }
                });
    }
}
