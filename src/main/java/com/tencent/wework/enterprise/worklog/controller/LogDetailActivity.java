package com.tencent.wework.enterprise.worklog.controller;

import android.content.Intent;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwJournal;

import unnamed.ResourceUtils;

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
}
