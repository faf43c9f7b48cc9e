package com.tencent.wework.enterprisemgr.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.common.controller.IntentPage;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.enterprisemgr.api.CurrentEnterpriseInfoActivity_Params;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.login.api.IAccount;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApplyMemberListAdapter;
import unnamed.ContactListAdapter;
import unnamed.CorpOwnerCallback;
import unnamed.EnterpriseService;
import unnamed.EnterpriseManagerEngine;
import unnamed.EnterpriseManagerLinearAdapter;
import unnamed.EnterpriseSubManagerLinearAdapter;
import unnamed.EnterpriseTypeUtil;
import unnamed.ManageItemCallback;
import unnamed.R;
import unnamed.SettingEngine;
import unnamed.TextItem;

/**
 * The page of the user's enterprise: its name and its full name, its industry and size, its creator and its admins, and
 * for an admin the enterprise's management list (a sub-admin's keeps the rows a sub-admin may use).
 */
public class CurrentEnterpriseInfoActivity extends SuperActivity {

    private static final String EXTRA_FROM_PAGE = "fromPage";

    private ApplyMemberListAdapter applyAdapter;

    public static Intent makeIntent(Context context, CurrentEnterpriseInfoActivity_Params params) {
        Intent intent = new Intent(context, CurrentEnterpriseInfoActivity.class);
        intent.putExtra(EXTRA_FROM_PAGE, params == null ? 0 : params.fromPage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(IEnterpriseMgr.get().getCurrentCorpShortName());
        page.addView(name);
        TextView fullName = new TextView(this);
        fullName.setText(IEnterpriseMgr.get().getCurrentCorpDisplayName());
        page.addView(fullName);
        // The enterprise's industry (its main industry and its own) and size, as the server's lists name them.
        Corpinfo.CorpConfig corp = IEnterpriseMgr.get().getCurrentCorpInfo();
        WwAllconfig.systemconfig lists = SettingEngine.getSystemConfig();
        if (corp != null && corp.industryInfo != null && corp.industryInfo.id > 0) {
            int industryId = (int) corp.industryInfo.id;
            IntentPage.addRow(page, getString(R.string.enterprise_info_industry,
                    EnterpriseTypeUtil.FindEnterpriseMainTypeById(industryId, lists.industryList),
                    EnterpriseTypeUtil.FindEnterpriseTypeNameById(industryId, lists.industryList)));
        }
        if (corp != null && corp.industryInfo != null && corp.industryInfo.scale > 0) {
            IntentPage.addRow(page, getString(R.string.enterprise_info_scale,
                    EnterpriseTypeUtil.findCorpScaleNameById(corp.industryInfo.scale, lists.corpScaleList)));
        }
        // The creator and the admins (ContactListAdapter: its first and last rows frame them, the
        // creator's row is marked); a row opens the profile.
        RecyclerView admins = new RecyclerView(this);
        admins.setId(R.id.enterprise_info_admins);
        admins.setLayoutManager(new LinearLayoutManager(this));
        final ContactListAdapter adminAdapter = new ContactListAdapter(this);
        adminAdapter.setListener(new ContactListAdapter.ItemActionListener() {
            @Override
            public void onItemClick(View view, int position, IContactItem item) {
                if (item != null) {
                    IContact.get().startContactDetailActivity(CurrentEnterpriseInfoActivity.this, item.getUser(), null);
                }
            }

            @Override
            public void onButtonClick(View view, int position, IContactItem item) {
            }

            @Override
            public void onFirstAction(View view, int position, IContactItem item) {
            }

            @Override
            public void onSecondAction(View view, int position, IContactItem item) {
            }
        });
        admins.setAdapter(adminAdapter);
        page.addView(admins);
        if (IAccount.get().isCurrentUserEnterpriseAdmin() || IAccount.get().isCurrentUserEnterpriseSubAdmin()) {
            RecyclerView manage = new RecyclerView(this);
            manage.setId(R.id.enterprise_manage_list_view);
            manage.setLayoutManager(new LinearLayoutManager(this));
            final EnterpriseManagerLinearAdapter adapter = IAccount.get().isCurrentUserEnterpriseAdmin()
                    ? new EnterpriseManagerLinearAdapter(this) : new EnterpriseSubManagerLinearAdapter(this);
            manage.setAdapter(adapter);
            page.addView(manage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            EnterpriseManagerEngine.loadManageItems(new ManageItemCallback<TextItem>() {
                @Override
                public void onResult(int errorCode, List<TextItem> items) {
                    adapter.setData(items);
                }
            });
        }
        if (IAccount.get().isCurrentUserEnterpriseAdmin()) {
            // The requests to join the enterprise (ApplyMemberListAdapter): an asking one is agreed to.
            ListView applications = new ListView(this);
            applications.setId(R.id.enterprise_info_applications);
            applyAdapter = new ApplyMemberListAdapter(this, (view, applyItem) ->
                    EnterpriseService.getInstance().agreeApply(this, applyItem, errorCode -> loadApplications()));
            applications.setAdapter(applyAdapter);
            page.addView(applications, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            loadApplications();
        }
        setContentView(page);
        IEnterpriseMgr.get().GetCorpCreatorAndAdminList(new CorpOwnerCallback() {
            @Override
            public void onAdminListLoaded(IContactItem owner, List<IContactItem> contacts) {
                // As the admin picker lists them: the creator first, unless an admin already.
                List<IContactItem> rows = new ArrayList<>(contacts);
                if (owner != null && !rows.contains(owner)) {
                    rows.add(0, owner);
                }
                rows.add(0, null);
                rows.add(null);
                adminAdapter.bindData(rows);
            }
        });
    }

    private void loadApplications() {
        EnterpriseService.getInstance().loadApplications((count, list) -> applyAdapter.setDataList(list));
    }
}
