package com.tencent.wework.appstore.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The page of a service provider (the company that offers apps in the store). */
public class ServiceCorpInfoActivity extends Activity {

    private static final String EXTRA_TYPE_FLAG = "extra_type_flag";
    private static final String EXTRA_REGISTER_FROM = "extra_register_from";
    private static final String EXTRA_CORP_ID = "extra_corp_id";
    private static final String EXTRA_FROM_SOURCE = "extra_from_source";

    public static Intent obtainIntent(Context context, int typeFlag, int registerFrom, int corpId, int fromSource) {
        Intent intent = new Intent(context, ServiceCorpInfoActivity.class);
        intent.putExtra(EXTRA_TYPE_FLAG, typeFlag);
        intent.putExtra(EXTRA_REGISTER_FROM, registerFrom);
        intent.putExtra(EXTRA_CORP_ID, corpId);
        intent.putExtra(EXTRA_FROM_SOURCE, fromSource);
        return intent;
    }

    /** What the page was opened with: the provider and where the user came from. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.tencent.wework.R.string.service_corp_title);
        TextView text = new TextView(this);
        text.setId(com.tencent.wework.R.id.service_corp_info);
        text.setText(getString(com.tencent.wework.R.string.service_corp_info,
                getIntent().getIntExtra(EXTRA_CORP_ID, -1), getIntent().getIntExtra(EXTRA_TYPE_FLAG, 0),
                getIntent().getIntExtra(EXTRA_REGISTER_FROM, 0), getIntent().getIntExtra(EXTRA_FROM_SOURCE, 0)));
        setContentView(text);
    }
}
