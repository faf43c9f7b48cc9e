package com.tencent.wework.appstore.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.appstore.api.AppDetailActivity_Param;
import com.tencent.wework.msg.api.IOpenApi;

import unnamed.CorpAppDetailItem;
import unnamed.StringUtil;

/** The app store's page of one app (its detail, purchase and upgrade), opened with its param. */
public class AppDetailActivity extends Activity {

    private static final String EXTRA_PARAM = "extra_param";
    private static final String EXTRA_UPGRADE_VERSION = "extra_upgrade_version";
    private static final String EXTRA_FORCE_UPGRADE = "extra_force_upgrade";

    public static Intent obtainIntent(Context context, AppDetailActivity_Param param) {
        Intent intent = new Intent(context, AppDetailActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }

    /** The page of the app with its upgrade to the version (-1: the latest) offered. */
    public static Intent obtainUpgradeIntent(Context context, long appId, int version, boolean force) {
        AppDetailActivity_Param param = new AppDetailActivity_Param();
        param.appId = appId;
        Intent intent = obtainIntent(context, param);
        intent.putExtra(EXTRA_UPGRADE_VERSION, version);
        intent.putExtra(EXTRA_FORCE_UPGRADE, force);
        return intent;
    }

    /** The app's name, what it does and its home page; the upgrade offered, when one is. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppDetailActivity_Param param = (AppDetailActivity_Param) getIntent().getSerializableExtra(EXTRA_PARAM);
        final LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        final TextView name = row(content, R.id.app_detail_name);
        final TextView desc = row(content, R.id.app_detail_desc);
        final TextView home = row(content, R.id.app_detail_home);
        int version = getIntent().getIntExtra(EXTRA_UPGRADE_VERSION, 0);
        if (getIntent().hasExtra(EXTRA_UPGRADE_VERSION)) {
            row(content, R.id.app_detail_upgrade).setText(getIntent().getBooleanExtra(EXTRA_FORCE_UPGRADE, false)
                    ? getString(R.string.app_detail_force_upgrade) : getString(R.string.app_detail_upgrade, version < 0
                    ? getString(R.string.app_detail_latest) : String.valueOf(version)));
        }
        final CorpAppDetailItem item = new CorpAppDetailItem(0L, param.appId, 0);
        IOpenApi.get().getOneCorpAppDetail(param.appId, (errorCode, detail) -> {
            if (errorCode != 0 || detail == null) {
                name.setText(R.string.app_detail_not_found);
                return;
            }
            item.setCorpAppDetail(detail);
            name.setText(StringUtil.utf8String(detail.name));
            setTitle(name.getText());
            desc.setText(StringUtil.utf8String(detail.desc));
            home.setText(item.getHomeInfo());
        });
    }

    private TextView row(LinearLayout content, int id) {
        TextView view = new TextView(this);
        view.setId(id);
        view.setPadding(24, 16, 24, 16);
        content.addView(view);
        return view;
    }
}
