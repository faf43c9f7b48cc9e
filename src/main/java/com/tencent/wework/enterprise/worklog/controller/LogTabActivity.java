package com.tencent.wework.enterprise.worklog.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.foundation.logic.WorkflowApplyService;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwWorkflow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommAppListAdapter;
import unnamed.CommAppListFetcher;
import unnamed.DateUtil;
import unnamed.JobSummaryUtil;
import unnamed.JournalListItem;
import unnamed.ListItem3;
import unnamed.ListItem4;
import unnamed.MessageListAdapter;
import unnamed.ReporterListAdapter;
import unnamed.ResourceUtils;
import unnamed.SearchResultAdapter;
import unnamed.SituationAdapter;
import unnamed.StringUtil;
import unnamed.SummaryStatAdapter;
import unnamed.TemplateListCallback;
import unnamed.ToastUtil;
import unnamed.WorkLogConfig;
import unnamed.WorkLogUtils;

/** The work log tabs (logs received, sent, to write); started at a message's log or plainly. */
public class LogTabActivity extends SuperActivity {

    private static final String EXTRA_MSG_CREATE_TIME = "extra_msg_create_time";
    private static final String EXTRA_MSG_ID = "extra_msg_id";
    private static final String EXTRA_STATE = "extra_state";

    /** The tabs (Param.state): the templates to write from, the logs received, sent, the statistics. */
    public static final int STATE_WRITE = 0;
    public static final int STATE_RECEIVED = 1;
    public static final int STATE_SENT = 2;
    public static final int STATE_STATISTICS = 3;

    private FrameLayout content;
    private int state;
    /** The statistics' month: its year and month (1-12). */
    private int year;
    private int month;
    private final Map<Integer, String> templateNames = new HashMap<>();
    private final CommAppListFetcher fetcher = new CommAppListFetcher();
    /** Whether a template opens its settings rather than its editor. */
    private boolean settingTemplates;

    public static Intent obtainIntent(Context context, Param param) {
        Intent intent = new Intent(context, LogTabActivity.class);
        intent.putExtra(EXTRA_MSG_CREATE_TIME, param.msgCreateTime);
        intent.putExtra(EXTRA_MSG_ID, param.msgId);
        intent.putExtra(EXTRA_STATE, param.state);
        return intent;
    }

    /** Where the tabs open: the message (its time and id) that led there, and the tab (state). */
    public static class Param {
        public int msgCreateTime;
        public long msgId;
        public int state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.log_tab_title);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        tabs.addView(tab(R.id.log_tab_write, R.string.log_tab_write, STATE_WRITE));
        tabs.addView(tab(R.id.log_tab_received, R.string.log_tab_received, STATE_RECEIVED));
        tabs.addView(tab(R.id.log_tab_sent, R.string.log_tab_sent, STATE_SENT));
        tabs.addView(tab(R.id.log_tab_statistics, R.string.log_tab_statistics, STATE_STATISTICS));
        root.addView(tabs);
        content = new FrameLayout(this);
        content.setId(R.id.log_tab_content);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        state = getIntent().getIntExtra(EXTRA_STATE, STATE_WRITE);
        // The templates name the logs; the tab shows once they are known (or failed to load).
        WorkLogConfig.getInstance().getJournalTemplateList(new TemplateListCallback() {
            @Override
            public void onLoaded(List<WwWorkflow.CommAppList> list) {
                keepNames(list);
            }

            @Override
            public void onLoadFailed(List<WwWorkflow.CommAppList> list) {
                keepNames(list);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTab(state);
    }

    private void keepNames(List<WwWorkflow.CommAppList> list) {
        for (WwWorkflow.CommAppList app : list == null ? new ArrayList<WwWorkflow.CommAppList>() : list) {
            templateNames.put(app.eventType, StringUtil.bytesToString(app.name));
        }
    }

    private Button tab(int id, int text, final int tabState) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setAllCaps(false);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(v -> showTab(tabState));
        return button;
    }

    private void showTab(int tabState) {
        state = tabState;
        content.removeAllViews();
        switch (tabState) {
            case STATE_RECEIVED:
            case STATE_SENT:
                showEntries(tabState == STATE_SENT);
                break;
            case STATE_STATISTICS:
                showStatistics();
                break;
            default:
                showTemplates();
                break;
        }
    }

    /** The enterprise's templates (CommAppListAdapter); a template opens its editor. */
    private void showTemplates() {
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.log_tab_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final CommAppListAdapter adapter = new CommAppListAdapter(this);
        adapter.setItemListener((position, item) -> {
            if (!(item instanceof CommAppListAdapter.AppItem)) {
                return;
            }
            int eventType = ((CommAppListAdapter.AppItem) item).appItem.eventType;
            if (settingTemplates) {
                WorkLogConfig.getInstance().openTemplateSetting(this, eventType);
            } else {
                write(eventType);
            }
        });
        list.setAdapter(adapter);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        // The enterprise's admins set the templates up: in that mode a template opens its settings.
        if (IAccount.get().isCurrentUserEnterpriseAdmin() || IAccount.get().isCurrentUserEnterpriseCreator()) {
            final Button settings = new Button(this);
            settings.setId(R.id.log_tab_template_settings);
            settings.setText(settingTemplates ? R.string.log_tab_template_write : R.string.log_tab_template_settings);
            settings.setOnClickListener(v -> {
                settingTemplates = !settingTemplates;
                settings.setText(settingTemplates ? R.string.log_tab_template_write : R.string.log_tab_template_settings);
            });
            box.addView(settings);
        }
        box.addView(list);
        content.addView(box);
        WorkflowApplyService.getService().GetJournalTemplates((code, templates) -> {
            List<CommAppListAdapter.ListItem> items = new ArrayList<>();
            items.add(new CommAppListAdapter.TextItem(ResourceUtils.getString(R.string.log_tab_choose_template)));
            if (code != 0 || templates == null || templates.isEmpty()) {
                items.add(new CommAppListAdapter.EmptyItem());
            } else {
                WorkLogConfig.getInstance().setItemList(templates);
                for (WwJournal.MngJournalCommAppListItem template : templates) {
                    items.add(new CommAppListAdapter.AppItem(template));
                }
            }
            adapter.setItems(items);
        });
    }

    /** The editor of the template: the app's own for the daily report (40000000), else its web page. */
    private void write(final int eventType) {
        fetcher.loadCommAppList(eventType, new CommAppListFetcher.OnCommAppListCallback() {
            @Override
            public void onSuccess(WwWorkflow.CommAppList app) {
                if (WorkLogUtils.isDetailRichEdit(app.eventType)) {
                    startActivity(LogEditActivity.createIntent(false));
                } else {
                    startActivity(LogEditWebActivity.obtainIntent(app.eventType, StringUtil.bytesToString(app.name), app.createUrl, true, false));
                }
            }

            @Override
            public void onError() {
                ToastUtil.show(ResourceUtils.getString(R.string.log_tab_template_failed));
            }
        });
    }

    /** The logs the user sent, or those reported to the user, a row each; a row opens its log. */
    private void showEntries(boolean mine) {
        if (!mine) {
            showReceived();
            return;
        }
        final ListView list = new ListView(this);
        list.setId(R.id.log_tab_entries);
        TextView empty = new TextView(this);
        empty.setId(R.id.log_tab_empty);
        empty.setText(R.string.log_tab_no_logs);
        FrameLayout box = new FrameLayout(this);
        box.addView(list);
        box.addView(empty);
        list.setEmptyView(empty);
        content.addView(box);
        WorkflowApplyService.getService().getWorkLogList(mine, (code, entries) -> {
            final List<WwJournal.JournalEntry> shown = entries == null ? new ArrayList<WwJournal.JournalEntry>() : entries;
            List<String> rows = new ArrayList<>();
            for (WwJournal.JournalEntry entry : shown) {
                rows.add(describe(entry));
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            list.setOnItemClickListener((parent, view, position, id) ->
                    startActivity(LogDetailActivity.obtainIntent(shown.get(position), false)));
        });
    }

    /**
     * The logs reported to the user (MessageListAdapter): a row each with its writer, time, digest
     * and unread dot, under its day; a row opens its log. A key in the search field lists the logs
     * that hold it instead (SearchResultAdapter, the key marked in the text).
     */
    private void showReceived() {
        final RecyclerView list = new RecyclerView(this);
        list.setId(R.id.log_tab_received_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final MessageListAdapter adapter = new MessageListAdapter();
        list.setAdapter(adapter);
        TextView empty = new TextView(this);
        empty.setText(R.string.log_tab_no_logs);
        FrameLayout box = new FrameLayout(this);
        box.addView(list);
        box.addView(empty);
        final SearchResultAdapter results = new SearchResultAdapter();
        results.setEntryClickListener(entry -> startActivity(LogDetailActivity.obtainIntent(entry, false)));
        EditText search = new EditText(this);
        search.setId(R.id.log_tab_search);
        search.setHint(R.string.log_tab_search_hint);
        search.setSingleLine(true);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String key = s.toString().trim();
                if (key.isEmpty()) {
                    list.setAdapter(adapter);
                    return;
                }
                WorkflowApplyService.getService().searchWorkLog(key, (code, entries) -> {
                    List<ListItem4> found = new ArrayList<>();
                    for (WwJournal.JournalEntry entry : entries == null ? new ArrayList<WwJournal.JournalEntry>() : entries) {
                        found.add(new JournalListItem(entry));
                    }
                    results.getItems().clear();
                    results.addItems(found);
                    results.setSearchKey(key);
                    list.setAdapter(results);
                });
            }
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(search);
        page.addView(box);
        content.addView(page);
        results.addItems(new ArrayList<ListItem4>());
        final List<JournalListItem> items = new ArrayList<>();
        WorkflowApplyService.getService().getWorkLogList(false, (code, entries) -> {
            for (WwJournal.JournalEntry entry : entries == null ? new ArrayList<WwJournal.JournalEntry>() : entries) {
                items.add(new JournalListItem(entry));
            }
            empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        });
        list.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (list.getAdapter() != adapter) {
                    return;
                }
                child.setOnClickListener(v -> startActivity(LogDetailActivity.obtainIntent(
                        items.get(list.getChildAdapterPosition(v)).journalEntry, false)));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /** A log's row: its date, its template and what it says. */
    private String describe(WwJournal.JournalEntry entry) {
        String name = templateNames.get(entry.eventType);
        return DateUtil.formatDateTime(entry.createtime * 1000L) + "  " + (name == null ? "" : name)
                + "\n" + WorkLogUtils.getDisplayText(entry);
    }

    /** How many logs of each template the user wrote in the month (SummaryStatAdapter). */
    private void showStatistics() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        // A button whose word takes two lines keeps its top in the bar, not its first line's baseline.
        bar.setBaselineAligned(false);
        Button prev = new Button(this);
        prev.setId(R.id.log_tab_prev_month);
        prev.setText(R.string.log_tab_prev_month);
        prev.setOnClickListener(v -> moveMonth(-1));
        Button next = new Button(this);
        next.setId(R.id.log_tab_next_month);
        next.setText(R.string.log_tab_next_month);
        next.setOnClickListener(v -> moveMonth(1));
        bar.addView(prev);
        bar.addView(next);
        final long[] monthRange = DateUtil.getMonthRange(year, month);
        final String range = DateUtil.formatDate("yyyy-MM", monthRange[0]);
        // The enterprise's admins see its members' use of the work log in the month (JobSummaryUtil).
        if (IAccount.get().isCurrentUserEnterpriseAdmin()) {
            Button summary = new Button(this);
            summary.setId(R.id.log_tab_job_summary);
            summary.setText(R.string.log_tab_job_summary);
            summary.setOnClickListener(v -> JobSummaryUtil.startAdminPage(WorkflowApplyService.getService()
                    .getJobSummary((int) (monthRange[0] / 1000), (int) (monthRange[1] / 1000), range)));
            bar.addView(summary);
        }
        box.addView(bar);
        // The month's summaries, as the page that edits which statistics are shown lists them.
        Button edit = new Button(this);
        edit.setId(R.id.log_tab_edit_statistics);
        edit.setText(R.string.log_tab_edit_statistics);
        edit.setOnClickListener(v -> startActivity(LogStatisticsEditActivity.obtainIntent(this, year, month)));
        box.addView(edit);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.log_tab_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final SummaryStatAdapter adapter = new SummaryStatAdapter(this);
        list.setAdapter(adapter);
        box.addView(list);
        RecyclerView situation = new RecyclerView(this);
        situation.setId(R.id.log_tab_situation);
        situation.setLayoutManager(new LinearLayoutManager(this));
        final SituationAdapter situationAdapter = new SituationAdapter(this);
        situation.setAdapter(situationAdapter);
        box.addView(situation);
        TextView reportersTitle = new TextView(this);
        reportersTitle.setText(R.string.log_tab_reporters);
        box.addView(reportersTitle);
        RecyclerView reporters = new RecyclerView(this);
        reporters.setId(R.id.log_tab_reporters);
        reporters.setLayoutManager(new LinearLayoutManager(this));
        box.addView(reporters);
        content.addView(box);
        showReporters(reporters, monthRange[0] / 1000, monthRange[1] / 1000);
        // How the members report by each template's rule in the month (SituationAdapter).
        WorkflowApplyService.getService().getWorkLogSituation((int) (monthRange[0] / 1000), (int) (monthRange[1] / 1000), (code, results) -> {
            List<ListItem3<?>> rows = new ArrayList<>();
            rows.add(new SituationAdapter.ContentItem(ResourceUtils.getString(R.string.log_tab_situation)));
            for (WwJournal.WorkLogSituationResultItem result : code == 0 && results != null ? results : new ArrayList<WwJournal.WorkLogSituationResultItem>()) {
                rows.add(new SituationAdapter.SituationItem(result));
            }
            situationAdapter.setList(rows);
        });
        WorkLogConfig.getInstance().requestSummary(year, month, 0, (code, infos) -> {
            List<SummaryStatAdapter.Item> items = new ArrayList<>();
            items.add(new SummaryStatAdapter.TitleItem(range));
            for (WwJournal.SummaryInfo info : code == 0 && infos != null ? infos : new ArrayList<WwJournal.SummaryInfo>()) {
                items.add(new SummaryStatAdapter.InfoItem(info));
                for (WwJournal.SummaryItem item : info.itemlist) {
                    items.add(new SummaryStatAdapter.DetailItem(item, info));
                }
            }
            adapter.setItems(items);
        });
    }

    /**
     * The colleagues who reported to the user in [start, end] (seconds), a row each with their
     * logs (ReporterListAdapter); a row opens the list of their logs.
     */
    private void showReporters(RecyclerView list, long start, long end) {
        final ReporterListAdapter adapter = new ReporterListAdapter(false, 2);
        adapter.setMode(1);
        list.setAdapter(adapter);
        WorkflowApplyService.getService().getWorkLogList(false, (code, entries) -> {
            final Map<Long, List<WwJournal.WorkLogSituationReporterItem>> byWriter = new LinkedHashMap<>();
            for (WwJournal.JournalEntry entry : entries == null ? new ArrayList<WwJournal.JournalEntry>() : entries) {
                if (entry.createtime < start || entry.createtime > end) {
                    continue;
                }
                WwJournal.WorkLogSituationReporterItem item = new WwJournal.WorkLogSituationReporterItem();
                item.journalid = entry.journalid;
                item.reporttime = entry.createtime;
                if (!byWriter.containsKey(entry.createvid)) {
                    byWriter.put(entry.createvid, new ArrayList<WwJournal.WorkLogSituationReporterItem>());
                }
                byWriter.get(entry.createvid).add(item);
            }
            long[] vids = new long[byWriter.size()];
            final List<WwJournal.WorkLogReporterItem> items = new ArrayList<>();
            int i = 0;
            for (Map.Entry<Long, List<WwJournal.WorkLogSituationReporterItem>> writer : byWriter.entrySet()) {
                vids[i++] = writer.getKey();
                WwJournal.WorkLogReporterItem item = new WwJournal.WorkLogReporterItem();
                item.itemlist = writer.getValue().toArray(new WwJournal.WorkLogSituationReporterItem[0]);
                items.add(item);
            }
            IUserManager.get().getUserByIdWithScene(vids, 4, 0, (errorCode, users) -> {
                // The rows and their users go by index, in the order of the writers.
                List<User> ordered = new ArrayList<>();
                for (long vid : vids) {
                    User found = null;
                    for (User user : users == null ? new User[0] : users) {
                        if (user != null && user.getRemoteId() == vid) {
                            found = user;
                        }
                    }
                    ordered.add(found);
                }
                adapter.setData(items, ordered);
                adapter.notifyDataSetChanged();
            });
        });
    }

    private void moveMonth(int delta) {
        month += delta;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        showTab(STATE_STATISTICS);
    }

}
