package com.tencent.wework.login.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a notice from the server while the service is disturbed (an outage or maintenance),
 * before the user signs in: the notice's text and a button that closes it.
 */
public class ErrorNoticeActivity extends Activity {

    private static final String EXTRA_TITLE = "extra_notice_title";
    private static final String EXTRA_POSITION = "extra_notice_position";

    /** The notice to show: where in the app it belongs and its text. */
    public static class Param {
        public byte[] position;
        public String title;
    }

    public static void start(Context context, Param param) {
        Intent intent = new Intent(context, ErrorNoticeActivity.class);
        intent.putExtra(EXTRA_TITLE, param.title);
        intent.putExtra(EXTRA_POSITION, param.position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView notice = new TextView(this);
        notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        notice.setGravity(Gravity.CENTER);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        notice.setText(title == null ? "" : title);
        root.addView(notice);

        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> finish());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.topMargin = padding;
        root.addView(close, closeParams);

        setContentView(root);
    }
}
