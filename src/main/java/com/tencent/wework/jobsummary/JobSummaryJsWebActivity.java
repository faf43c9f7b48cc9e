package com.tencent.wework.jobsummary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;

import unnamed.ResourceUtils;

/** The page of a job summary (a leader's or an admin's): the summary's web page with its message. */
public class JobSummaryJsWebActivity extends Activity {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_SUBTITLE = "extra_subtitle";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_MESSAGE = "extra_message";
    private static final String EXTRA_FROM = "extra_from";

    public static void start(Context context, String title, String subtitle, String url, MessageNano message, String from) {
        Intent intent = new Intent(context, JobSummaryJsWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_MESSAGE, message == null ? null : MessageNano.toByteArray(message));
        intent.putExtra(EXTRA_FROM, from);
        ResourceUtils.startActivity(context, intent);
    }
}
