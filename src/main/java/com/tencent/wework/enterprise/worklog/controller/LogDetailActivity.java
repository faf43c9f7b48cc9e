package com.tencent.wework.enterprise.worklog.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwJournal;

import unnamed.DateUtil;
import unnamed.ResourceUtils;
import unnamed.WorkLogUtils;

/** One work log with its comments; opened at a comment (commentid) or at its top. */
public class LogDetailActivity extends android.app.Activity {

    private static final String EXTRA_ENTRY = "extra_entry";
    private static final String EXTRA_COMMENT_ID = "extra_comment_id";
    private static final String EXTRA_EDIT = "extra_edit";

    public static Intent obtainIntent(WwJournal.JournalEntry entry, boolean edit) {
        return obtainIntent(entry, 0L, edit);
    }

    public static Intent obtainIntent(WwJournal.JournalEntry entry, long commentid, boolean edit) {
        Intent intent = new Intent(ResourceUtils.appContext, LogDetailActivity.class);
        intent.putExtra(EXTRA_ENTRY, MessageNano.toByteArray(entry));
        intent.putExtra(EXTRA_COMMENT_ID, commentid);
        intent.putExtra(EXTRA_EDIT, edit);
        return intent;
    }

    /** The log's time and what it says. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WwJournal.JournalEntry entry = new WwJournal.JournalEntry();
        try {
            MessageNano.mergeFrom(entry, getIntent().getByteArrayExtra(EXTRA_ENTRY));
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
        TextView text = new TextView(this);
        text.setId(com.tencent.wework.R.id.log_detail_content);
        text.setText(DateUtil.formatDateTime(entry.createtime * 1000L) + "\n" + WorkLogUtils.getDisplayText(entry));
        setContentView(text);
    }
}
