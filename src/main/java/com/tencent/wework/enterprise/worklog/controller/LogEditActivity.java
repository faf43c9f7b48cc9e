package com.tencent.wework.enterprise.worklog.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qmui.richeditor.QMUIRichEditor;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TouchInterruptLayout;
import com.tencent.wework.enterprise.worklog.api.IWorkLog;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwJournal;

import unnamed.AttachmentView;
import unnamed.ResourceUtils;
import unnamed.RichEditorToolbar;
import unnamed.ToastUtil;
import unnamed.WorkLogAttachmentProvider;
import unnamed.WorkLogConfig;
import unnamed.WorkLogUtils;

/** The editor of a new work log written in the app (rich text), with its attachments. */
public class LogEditActivity extends SuperActivity {

    private static final String EXTRA_FROM_NOTIFY = "extra_from_notify";

    /** The template this editor writes: the daily report. */
    private static final int DAILY_REPORT = 40000000;

    private final AttachmentView attachments = new WorkLogAttachmentProvider();
    private EditText contentView;
    /** Whom the log is reported to: those of the last log and those the enterprise fixes. */
    private User[] reporters;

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
        QMUIRichEditor editor = new QMUIRichEditor(this);
        contentView = editor;
        contentView.setId(com.tencent.wework.R.id.log_edit_content);
        contentView.setHint(com.tencent.wework.R.string.log_edit_content_hint);
        Button send = new Button(this);
        send.setId(com.tencent.wework.R.id.log_edit_send);
        send.setText(com.tencent.wework.R.string.log_edit_send);
        send.setOnClickListener(v -> send());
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
        TouchInterruptLayout editorLayout = new TouchInterruptLayout(this);
        editorLayout.addView(contentView);
        content.addView(new RichEditorToolbar(this).createView(
                getLayoutInflater().inflate(com.tencent.wework.R.layout.rich_editor_toolbar, content, false), editorLayout, editor));
        content.addView(editorLayout);
        content.addView(send);
        setContentView(content);
        attachments.initAttachmentHelper(this, list, null, picked -> count.setText(String.valueOf(picked)));
        WorkLogConfig.getInstance().setLastJournalType(DAILY_REPORT);
        WorkLogConfig.getInstance().loadDraft((code, draft) -> contentView.setText(WorkLogUtils.getDisplayText(draft)));
        WorkLogConfig.getInstance().nt_getLastReporters(new WorkLogConfig.ReportersCallback() {
            @Override
            public void onReporters(boolean changed, long[] fixedVids, User[] users) {
                reporters = users;
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /** Sends the log to its reporters; once sent, the draft is gone and the editor closes. */
    private void send() {
        WorkLogConfig.getInstance().createLog(DAILY_REPORT, contentView.getText().toString(),
                WorkLogUtils.toAttachArray(IWorkLog.get().AttactmentHelper_getDataList()), reporters,
                (optype, code, entry) -> {
                    if (code != 0) {
                        ToastUtil.show(ResourceUtils.getString(com.tencent.wework.R.string.log_edit_send_failed));
                        return;
                    }
                    WorkLogConfig.getInstance().saveDraft(null);
                    ToastUtil.show(ResourceUtils.getString(com.tencent.wework.R.string.log_edit_sent));
                    finish();
                });
    }

    /** Leaving unsent keeps what was written as the draft; a draft of nothing is dropped. */
    @Override
    public void onBackPressed() {
        WwJournal.JournalEntry draft = new WwJournal.JournalEntry();
        draft.journaltype = DAILY_REPORT;
        if (contentView.length() > 0) {
            draft.content = WorkLogUtils.toContentBytes(contentView.getText());
        }
        draft.reportvids = WorkLogUtils.extractRemoteIdArray(reporters);
        WorkLogConfig.getInstance().saveDraft(draft);
        super.onBackPressed();
    }
}
