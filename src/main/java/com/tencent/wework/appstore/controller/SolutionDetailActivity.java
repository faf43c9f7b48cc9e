package com.tencent.wework.appstore.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.appstore.api.SolutionDetailActivity_Param;

/** The app store's page of a solution case. */
public class SolutionDetailActivity extends Activity {

    private static final String EXTRA_PARAM = "extra_param";

    public static Intent obtainIntent(Context context, SolutionDetailActivity_Param param) {
        Intent intent = new Intent(context, SolutionDetailActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }

    /** The solution case the page was opened with. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SolutionDetailActivity_Param param = (SolutionDetailActivity_Param) getIntent().getSerializableExtra(EXTRA_PARAM);
        setTitle(com.tencent.wework.R.string.solution_detail_title);
        TextView text = new TextView(this);
        text.setId(com.tencent.wework.R.id.solution_detail_case);
        text.setText(getString(com.tencent.wework.R.string.solution_detail_case,
                param == null || param.caseInfo == null ? 0L : param.caseInfo.openCaseId));
        setContentView(text);
    }
}
