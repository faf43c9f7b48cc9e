package com.tencent.wework.enterprise.worklog.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DateUtil;
import unnamed.LogSummaryAdapter;
import unnamed.StringUtil;
import unnamed.WorkLogConfig;

/**
 * The page that edits which work log statistics are shown, opened from the work log's statistics
 * of a month: the templates' summaries of the month (LogSummaryAdapter, type 0, as
 * WorkLogConfig.requestSummary gives them), in the adapter's edit mode; a summary opens its items
 * on a page of its own (type 1).
 */
public class LogStatisticsEditActivity extends SuperActivity {

    private static final String EXTRA_YEAR = "extra_year";
    private static final String EXTRA_MONTH = "extra_month";
    private static final String EXTRA_SUMMARY_INFO = "extra_summary_info";

    /** The summaries of the month (1-12) of the year. */
    public static Intent obtainIntent(Context context, int year, int month) {
        return new Intent(context, LogStatisticsEditActivity.class).putExtra(EXTRA_YEAR, year).putExtra(EXTRA_MONTH, month);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.log_statistics_edit_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final LogSummaryAdapter adapter = new LogSummaryAdapter();
        adapter.setEditMode(true);
        list.setAdapter(adapter);
        setContentView(list);
        final SummaryData data = new SummaryData();
        adapter.setListener(new LogSummaryAdapter.OnSummaryActionListener() {
            @Override
            public void onRootClick(RecyclerView.ViewHolder holder) {
                WwJournal.SummaryInfo info = data.infoList.get(holder.getAdapterPosition());
                startActivity(new Intent(LogStatisticsEditActivity.this, LogStatisticsEditActivity.class)
                        .putExtra(EXTRA_SUMMARY_INFO, MessageNano.toByteArray(info)));
            }

            // The server keeps no statistics settings (no request takes them), so the handle and
            // the delete icon change nothing.
            @Override
            public void onDragStart(RecyclerView.ViewHolder holder) {
            }

            @Override
            public void onDeleteClick(RecyclerView.ViewHolder holder) {
            }
        });
        byte[] summaryInfo = getIntent().getByteArrayExtra(EXTRA_SUMMARY_INFO);
        if (summaryInfo != null) {
            // One template's items.
            try {
                WwJournal.SummaryInfo info = WwJournal.SummaryInfo.parseFrom(summaryInfo);
                setTitle(StringUtil.utf8String(info.name));
                data.type = 1;
                data.summaryItems = new ArrayList<>(Arrays.asList(info.itemlist));
            } catch (InvalidProtocolBufferNanoException e) {
                throw new IllegalStateException(e);
            }
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            return;
        }
        int year = getIntent().getIntExtra(EXTRA_YEAR, 0);
        int month = getIntent().getIntExtra(EXTRA_MONTH, 0);
        setTitle(getString(R.string.log_statistics_edit_title, DateUtil.formatDate("yyyy-MM", DateUtil.getMonthRange(year, month)[0])));
        WorkLogConfig.getInstance().requestSummary(year, month, 0, (code, infos) -> {
            data.type = 0;
            data.infoList = code == 0 && infos != null ? infos : new ArrayList<WwJournal.SummaryInfo>();
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        });
    }

    /** type 0: the templates' summaries (infoList); otherwise one template's items (summaryItems). */
    public static final class SummaryData {
        public int type;
        public List<WwJournal.SummaryInfo> infoList;
        public List<WwJournal.SummaryItem> summaryItems;
    }
}
