package com.tencent.wework.enterprisemgr.controller;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.login.api.IAccount;

import java.util.List;

import unnamed.EnterpriseEntity;

/** Shows the user's enterprises on a page: the one an intent names (by "extra_corp_id"), or all. */
final class EnterpriseEntityPage {

    static final String EXTRA_CORP_ID = "extra_corp_id";

    private EnterpriseEntityPage() {
    }

    static void put(Intent intent, EnterpriseEntity entity) {
        intent.putExtra(EXTRA_CORP_ID, entity == null ? 0L : entity.getCorpid());
    }

    /** Lays out a line per enterprise (its name and full name) of the intent's, or every one when it names none. */
    static void show(Activity activity) {
        long corpId = activity.getIntent().getLongExtra(EXTRA_CORP_ID, 0L);
        List<EnterpriseEntity> enterprises = IAccount.get().getMyEnterpriseList();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        for (EnterpriseEntity enterprise : enterprises) {
            if (corpId == 0L || enterprise.getCorpid() == corpId) {
                TextView line = new TextView(activity);
                line.setText(enterprise.getDisplayName() + "\n" + enterprise.getDisplayFullName());
                page.addView(line);
            }
        }
        activity.setContentView(page);
    }
}
