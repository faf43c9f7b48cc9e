package com.tencent.wework.enterprise.worklog.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.AttachmentView;
import unnamed.ResourceUtils;
import unnamed.WorkLogAttachmentProvider;

/** The editor of a new work log written in the app (rich text), with its attachments. */
public class LogEditActivity extends SuperActivity {

    private static final String EXTRA_FROM_NOTIFY = "extra_from_notify";

    private final AttachmentView attachments = new WorkLogAttachmentProvider();

    public static Intent createIntent(boolean fromNotify) {
        Intent intent = new Intent(ResourceUtils.appContext, LogEditActivity.class);
        intent.putExtra(EXTRA_FROM_NOTIFY, fromNotify);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        Button add = new Button(this);
        add.setId(com.tencent.wework.R.id.log_edit_add_attachment);
        add.setText(com.tencent.wework.R.string.log_edit_add_attachment);
        add.setOnClickListener(v -> attachments.onAddNewItemClick());
        TextView count = new TextView(this);
        count.setId(com.tencent.wework.R.id.log_edit_attachment_count);
        content.addView(list);
        content.addView(add);
        content.addView(count);
        setContentView(content);
        attachments.initAttachmentHelper(this, list, null, picked -> count.setText(String.valueOf(picked)));
    }
}
