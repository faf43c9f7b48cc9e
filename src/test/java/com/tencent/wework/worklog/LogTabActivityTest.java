package com.tencent.wework.worklog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.worklog.controller.LogDetailActivity;
import com.tencent.wework.enterprise.worklog.controller.LogEditActivity;
import com.tencent.wework.enterprise.worklog.controller.LogStatisticsEditActivity;
import com.tencent.wework.enterprise.worklog.controller.LogTabActivity;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.WorkflowApplyService;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.jobsummary.JobSummaryJsWebActivity;
import com.tencent.wework.launch.WwMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.IntentFactory;

@RunWith(RobolectricTestRunner.class)
// Tall enough that the workbench tab shows its last group (Office: Work log) without scrolling.
@Config(qualifiers = "w360dp-h1280dp")
public class LogTabActivityTest {

    @Before
    public void signIn() {
        GrandProfileService.getService().AutoLogin();
    }

    private static LogTabActivity open(int state) {
        LogTabActivity.Param param = new LogTabActivity.Param();
        param.state = state;
        Intent intent = LogTabActivity.obtainIntent(RuntimeEnvironment.getApplication(), param);
        LogTabActivity activity = Robolectric.buildActivity(LogTabActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The work log as the workbench tab's "Work log" row opens it. */
    private static LogTabActivity fromWorkbench() {
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class, IntentFactory.createTabIntent(false, false, 3)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView apps = main.findViewById(R.id.main_workbench_list);
        View row = viewShowing(apps, "Work log");
        // The work log stands in the Office group, below the others: scrolled to as a user does.
        for (int i = 0; row == null && i < 20; i++) {
            apps.scrollBy(0, 300);
            row = viewShowing(apps, "Work log");
        }
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        LogTabActivity activity = Robolectric.buildActivity(LogTabActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View viewShowing(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewShowing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> rows(LogTabActivity activity) {
        ListView list = activity.findViewById(R.id.log_tab_entries);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void theReceivedAndSentTabsListTheUsersLogs() {
        LogTabActivity activity = fromWorkbench();
        activity.findViewById(R.id.log_tab_received).performClick();
        RecyclerView received = activity.findViewById(R.id.log_tab_received_list);
        received.measure(0, 0);
        received.layout(0, 0, 360, 640);
        ShadowLooper.idleMainLooper();
        // A row of MessageListAdapter: under its day, the writer, the log's digest, its time; unread, it shows the dot.
        assertEquals(1, received.getAdapter().getItemCount());
        View row = received.getChildAt(0);
        List<String> shown = texts(row);
        assertTrue(shown.toString(), shown.contains("Sun Mei") && shown.contains("2025/12/12") && shown.contains("New icons for the settings page are done."));
        assertEquals(View.VISIBLE, row.findViewById(2131296939).getVisibility());
        row.performClick();
        assertEquals(LogDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.log_tab_sent).performClick();
        assertTrue(rows(activity).get(rows(activity).size() - 1).contains("Daily report\nFixed the crash on the login screen"));
    }

    @Test
    public void aSearchOfTheReceivedLogsListsThoseHoldingTheKeyAndOpensOne() {
        LogTabActivity activity = fromWorkbench();
        activity.findViewById(R.id.log_tab_received).performClick();
        android.widget.EditText search = activity.findViewById(R.id.log_tab_search);
        RecyclerView received = activity.findViewById(R.id.log_tab_received_list);
        search.setText("ICONS");
        received.measure(0, 0);
        received.layout(0, 0, 360, 640);
        ShadowLooper.idleMainLooper();
        // SearchResultAdapter's row: the writer and the log's text.
        assertEquals(1, received.getAdapter().getItemCount());
        List<String> shown = texts(received.getChildAt(0));
        assertTrue(shown.toString(), shown.contains("Sun Mei") && shown.contains("New icons for the settings page are done."));
        received.getChildAt(0).findViewById(2131303201).performClick();
        assertEquals(LogDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A key no log holds lists none; an empty key lists the logs again.
        search.setText("payroll");
        assertEquals(0, received.getAdapter().getItemCount());
        search.setText("");
        assertEquals(1, received.getAdapter().getItemCount());
    }

    @Test
    public void aDailyReportWrittenFromItsTemplateIsListedAmongTheSentLogs() {
        LogTabActivity tabs = fromWorkbench();
        RecyclerView templates = tabs.findViewById(R.id.log_tab_list);
        View daily = null;
        for (int i = 0; i < templates.getChildCount(); i++) {
            if (texts(templates.getChildAt(i)).contains("Daily report")) {
                daily = templates.getChildAt(i);
            }
        }
        daily.performClick();
        Intent editor = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LogEditActivity.class.getName(), editor.getComponent().getClassName());

        LogEditActivity edit = Robolectric.buildActivity(LogEditActivity.class, editor).setup().get();
        ((EditText) edit.findViewById(R.id.log_edit_content)).setText("Planned the berth schedule");
        edit.findViewById(R.id.log_edit_send).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());

        tabs.findViewById(R.id.log_tab_sent).performClick();
        assertTrue(rows(tabs).get(0), rows(tabs).get(0).contains("Daily report\nPlanned the berth schedule"));
    }

    @Test
    public void leavingAnEmptyReportKeepsNoDraftWhileAWrittenOneIsKept() {
        LogEditActivity edit = Robolectric.buildActivity(LogEditActivity.class, LogEditActivity.createIntent(false)).setup().get();
        edit.onBackPressed();
        WwJournal.JournalEntry[] draft = new WwJournal.JournalEntry[1];
        WorkflowApplyService.getService().getWorkLogDraft((code, entry) -> draft[0] = entry);
        assertNull(draft[0]);

        edit = Robolectric.buildActivity(LogEditActivity.class, LogEditActivity.createIntent(false)).setup().get();
        ((EditText) edit.findViewById(R.id.log_edit_content)).setText("Half a report");
        edit.onBackPressed();
        LogEditActivity again = Robolectric.buildActivity(LogEditActivity.class, LogEditActivity.createIntent(false)).setup().get();
        assertEquals("Half a report", ((EditText) again.findViewById(R.id.log_edit_content)).getText().toString());
        ((EditText) again.findViewById(R.id.log_edit_content)).setText("");
        again.onBackPressed();
        WorkflowApplyService.getService().getWorkLogDraft((code, entry) -> draft[0] = entry);
        assertNull(draft[0]);
    }

    @Test
    public void theStatisticsCountTheLogsOfTheMonthShown() {
        LogTabActivity activity = open(LogTabActivity.STATE_STATISTICS);
        Calendar now = Calendar.getInstance();
        // The user's daily report of the data file was written in December 2025.
        int back = (now.get(Calendar.YEAR) - 2025) * 12 + now.get(Calendar.MONTH) - Calendar.DECEMBER;
        for (int i = 0; i < back; i++) {
            activity.findViewById(R.id.log_tab_prev_month).performClick();
        }
        ShadowLooper.idleMainLooper();
        List<String> shown = texts(activity.findViewById(R.id.log_tab_list));
        assertEquals("2025-12", shown.get(0));
        int daily = shown.indexOf("Daily report");
        assertEquals("Daily report", shown.get(daily + 1));
        assertEquals("1", shown.get(daily + 2));
        assertEquals("0", shown.get(shown.lastIndexOf("Weekly report") + 1));
        // By the templates' rules: of the daily report's two members one wrote, the weekly's one did.
        List<String> situation = texts(activity.findViewById(R.id.log_tab_situation));
        int dailyRule = situation.indexOf("Daily report");
        assertEquals("Report every day, with a reminder", situation.get(dailyRule + 1));
        assertEquals("1 reported, 1 not reported", situation.get(dailyRule + 2));
        assertEquals("All reported", situation.get(situation.indexOf("Weekly report") + 2));
        activity.findViewById(R.id.log_tab_next_month).performClick();
        ShadowLooper.idleMainLooper();
        situation = texts(activity.findViewById(R.id.log_tab_situation));
        assertEquals("None reported", situation.get(situation.indexOf("Weekly report") + 2));
    }

    /** An admin's usage summary of the month opens its page: who wrote logs that month and who did not. */
    @Test
    public void theUsageSummaryPageNamesWhoWroteLogsInTheMonth() throws Exception {
        LogTabActivity activity = open(LogTabActivity.STATE_STATISTICS);
        Calendar now = Calendar.getInstance();
        int back = (now.get(Calendar.YEAR) - 2025) * 12 + now.get(Calendar.MONTH) - Calendar.DECEMBER;
        for (int i = 0; i < back; i++) {
            activity.findViewById(R.id.log_tab_prev_month).performClick();
        }
        activity.findViewById(R.id.log_tab_job_summary).performClick();
        Intent page = null;
        // The page is written from its template off the main thread, then opened.
        for (int i = 0; page == null && i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(JobSummaryJsWebActivity.class.getName(), page.getComponent().getClassName());
        String html = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                page.getStringExtra("extra_url").substring("file://".length()))), "UTF-8");
        assertTrue(html.contains("Who wrote work logs in 2025-12"));
        assertTrue(html.contains("2 of 5 members wrote logs."));
        String used = html.substring(html.indexOf("\"usevids\""), html.indexOf("\"unusevids\""));
        assertTrue(used.contains("Lin Wei") && used.contains("Sun Mei") && !used.contains("Chen Jing"));
        Robolectric.buildActivity(JobSummaryJsWebActivity.class, page).setup();
    }

    /** Statistics > Edit statistics: the month's summaries, a template each; a summary opens its items. */
    @Test
    public void theEditStatisticsPageListsTheSummariesAndASummaryOpensItsItems() {
        LogTabActivity tab = fromWorkbench();
        tab.findViewById(R.id.log_tab_statistics).performClick();
        tab.findViewById(R.id.log_tab_edit_statistics).performClick();
        LogStatisticsEditActivity page = Robolectric.buildActivity(LogStatisticsEditActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(R.id.log_statistics_edit_list);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals(Arrays.asList("Daily report", "Weekly report"), texts(list));
        // In the edit mode a row shows its handle and delete icon, not its arrow.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.eqc).getVisibility());
        // The adapter takes no row click within a second of the last (the host's clock starts at 0).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ((View) viewShowing(list, "Weekly report").getParent()).performClick();
        Intent items = shadowOf(page).getNextStartedActivity();
        LogStatisticsEditActivity itemsPage = Robolectric.buildActivity(LogStatisticsEditActivity.class, items).setup().get();
        RecyclerView itemList = itemsPage.findViewById(R.id.log_statistics_edit_list);
        itemList.measure(0, 0);
        itemList.layout(0, 0, 720, 1280);
        assertEquals("Weekly report", itemsPage.getTitle().toString());
        assertEquals(Arrays.asList("Weekly report"), texts(itemList));
    }
}
