package com.tencent.wework.enterprise.worklog.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.worklog.model.JournalEntryId;
import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateUtil;
import unnamed.WorkLogConfig;
import unnamed.WorkLogUtils;

/** The logs one reporter handed in (or the user handed to them), opened from the reporter list. */
public class LogReportTransitionListActivity extends Activity {

    private static final String EXTRA_MODE = "extra_mode";
    private static final String EXTRA_MINE = "extra_mine";
    private static final String EXTRA_REPORTER_ITEM = "extra_reporter_item";
    private static final String EXTRA_USER_NAME = "extra_user_name";

    public static Intent obtainIntent(Context context, LaunchParams params) {
        Intent intent = new Intent(context, LogReportTransitionListActivity.class);
        intent.putExtra(EXTRA_MODE, params.mode);
        intent.putExtra(EXTRA_MINE, params.mine);
        intent.putExtra(EXTRA_REPORTER_ITEM, params.reporterItem == null ? null : MessageNano.toByteArray(params.reporterItem));
        intent.putExtra(EXTRA_USER_NAME, params.userName);
        return intent;
    }

    /** The reporter's logs, a row each (its time and what it says); a row opens its log. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_USER_NAME));
        WwJournal.WorkLogReporterItem reporterItem = new WwJournal.WorkLogReporterItem();
        byte[] data = getIntent().getByteArrayExtra(EXTRA_REPORTER_ITEM);
        try {
            if (data != null) {
                MessageNano.mergeFrom(reporterItem, data);
            }
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
        final List<WwJournal.JournalEntry> entries = new ArrayList<>();
        final List<String> rows = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        for (WwJournal.WorkLogSituationReporterItem item : reporterItem.itemlist) {
            WorkLogConfig.getInstance().getJournalEntry(new JournalEntryId(0, item.journalid, 0L, 0L), new WorkLogConfig.EntryLoadListener() {
                @Override
                public void onEntryCached(WwJournal.JournalEntry entry, boolean fromCache) {
                }

                @Override
                public void onEntryLoaded(WwJournal.JournalEntry entry) {
                    LogReportTransitionListActivity.this.runOnUiThread(() -> {
                        entries.add(entry);
                        rows.add(DateUtil.formatDateTime(entry.createtime * 1000L) + "\n" + WorkLogUtils.getDisplayText(entry));
                        adapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onStart() {
                }
            });
        }
        ListView list = new ListView(this);
        list.setId(com.tencent.wework.R.id.workbench_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(LogDetailActivity.obtainIntent(entries.get(position), false)));
        setContentView(list);
    }

    /** The list's mode, whether the logs are the user's own, the reporter and their name. */
    public static class LaunchParams {
        public int mode;
        public boolean mine;
        public WwJournal.WorkLogReporterItem reporterItem;
        public String userName;
    }
}
