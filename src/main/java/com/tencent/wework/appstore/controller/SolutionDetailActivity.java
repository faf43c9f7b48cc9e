package com.tencent.wework.appstore.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.appstore.api.SolutionDetailActivity_Param;

/** The app store's page of a solution case. */
public class SolutionDetailActivity extends Activity {

    private static final String EXTRA_PARAM = "extra_param";

    public static Intent obtainIntent(Context context, SolutionDetailActivity_Param param) {
        Intent intent = new Intent(context, SolutionDetailActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }
}
