package com.tencent.wework.jobsummary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    /** The summary's title, subtitle and the address of its page, and the page. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        TextView text = new TextView(this);
        text.setId(com.tencent.wework.R.id.workbench_info);
        text.setText(getIntent().getStringExtra(EXTRA_SUBTITLE) + "\n" + getIntent().getStringExtra(EXTRA_URL));
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(text);
        // The page written from the summary's template, which shows the summary.
        WebView web = new WebView(this);
        web.setId(com.tencent.wework.R.id.job_summary_page);
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        page.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
    }
}
