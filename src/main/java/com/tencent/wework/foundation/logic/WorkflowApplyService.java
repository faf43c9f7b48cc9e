package com.tencent.wework.foundation.logic;

import android.util.Base64;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.worklog.model.JournalEntryId;
import com.tencent.wework.foundation.callback.IGetApplyListCallback;
import com.tencent.wework.foundation.callback.IGetFilterCommAppListCallback;
import com.tencent.wework.foundation.callback.IGetMngJournalCommAppListItemCallBack;
import com.tencent.wework.foundation.callback.IGetWorkLogDraftJavaCallback;
import com.tencent.wework.foundation.callback.IGetWorkLogListJavaCallback;
import com.tencent.wework.foundation.callback.IGetWorkLogReportersCallback;
import com.tencent.wework.foundation.callback.IGetWorkLogSituationCallback;
import com.tencent.wework.foundation.callback.IGetWorkLogSummaryJavaCallback;
import com.tencent.wework.foundation.callback.IOperateWorkLogJavaCallback;
import com.tencent.wework.foundation.callback.IJournalStatRangeInfoCallBack;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwWorkflow;
import com.tencent.wework.foundation.callback.IWorkflowServiceUtilityGetControlConfigCallBack;
import com.tencent.wework.standin.CalendarServer;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.standin.MessageServer;
import com.tencent.wework.standin.WorkLogServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.WorkLogUtils;

/**
 * The approval and work log area of the server for the signed-in user: the log templates, the
 * logs written (created, changed, deleted, read back), their summary, the user's draft and whom
 * the user reports to. Answers come from the server (WorkLogServer); callbacks are called before
 * the call returns.
 */
public class WorkflowApplyService {

    private static final WorkflowApplyService instance = new WorkflowApplyService();

    public static WorkflowApplyService getService() {
        return instance;
    }

    private static long self() {
        return CalendarServer.selfVid();
    }

    /**
     * The apply list of the kind (1: the approval templates, 2: the work log templates) as a
     * serialized CommAppListRsp.
     */
    public void GetApplyList(int kind, IGetApplyListCallback callback) {
        WwWorkflow.CommAppListRsp rsp = new WwWorkflow.CommAppListRsp();
        rsp.list = kind == 2 ? commApps(WorkLogServer.templates())
                : kind == 1 ? commApps(WorkLogServer.approvalTemplates()) : new WwWorkflow.CommAppList[0];
        callback.onResult(true, MessageNano.toByteArray(rsp));
    }

    /** The templates of the logs the user may read, to filter the log list by. */
    public void GetFilterWorkLogTemplist(IGetFilterCommAppListCallback callback) {
        Set<Integer> used = new HashSet<>();
        for (JSONObject entry : WorkLogServer.entriesBy(self(), Long.MIN_VALUE, Long.MAX_VALUE, 0)) {
            used.add(entry.optInt("eventType"));
        }
        for (JSONObject entry : WorkLogServer.entriesFor(self(), false)) {
            used.add(entry.optInt("eventType"));
        }
        List<JSONObject> templates = new ArrayList<>();
        for (JSONObject template : WorkLogServer.templates()) {
            if (used.contains(template.optInt("eventType"))) {
                templates.add(template);
            }
        }
        WwWorkflow.GetFilterCommAppListResp rsp = new WwWorkflow.GetFilterCommAppListResp();
        rsp.list = commApps(templates);
        callback.onResult(true, MessageNano.toByteArray(rsp));
    }

    /** The templates as the template management lists them. */
    public void GetJournalTemplates(IGetMngJournalCommAppListItemCallBack callback) {
        List<WwJournal.MngJournalCommAppListItem> items = new ArrayList<>();
        for (JSONObject template : WorkLogServer.templates()) {
            WwJournal.MngJournalCommAppListItem item = new WwJournal.MngJournalCommAppListItem();
            item.eventType = template.optInt("eventType");
            item.templateId = template.optString("templateId");
            item.templateName = bytes(template.optString("name"));
            item.appItem = new WwJournal.MngJournalCommAppListItem.AppItem();
            item.appItem.templateName = item.templateName;
            items.add(item);
        }
        callback.onResult(0, items);
    }

    /**
     * Writes (optype 1), changes (2) or deletes (3) a log of the user; the log as stored comes
     * back (the deleted one for 3). Code 1 for a log that is not there or not the user's.
     */
    public void operateWorkLog(WwJournal.SubmitJournalReq req, IOperateWorkLogJavaCallback callback) {
        if (req.optype == 1) {
            JSONObject entry = fromReq(req, new JSONObject());
            callback.onResult(0, toEntry(WorkLogServer.addEntry(entry, self(), System.currentTimeMillis() / 1000)));
            return;
        }
        JSONObject entry = WorkLogServer.entry(req.journalid);
        if (entry == null || entry.optLong("createvid") != self() || (req.optype != 2 && req.optype != 3)) {
            callback.onResult(1, null);
            return;
        }
        if (req.optype == 3) {
            WorkLogServer.removeEntry(req.journalid);
        } else {
            fromReq(req, entry);
        }
        callback.onResult(0, toEntry(entry));
    }

    /** The log with the id as a one-item list, when the user may read it; else code 1. */
    public void getWorkLogDetail(int begin, int limit, JournalEntryId id, int count, int flag, IGetWorkLogListJavaCallback callback) {
        JSONObject entry = id == null ? null : WorkLogServer.entry(id.journalid);
        if (entry == null || !WorkLogServer.canRead(entry, self())) {
            callback.onResult(1, Collections.<WwJournal.JournalEntry>emptyList());
            return;
        }
        List<WwJournal.JournalEntry> list = new ArrayList<>();
        list.add(toEntry(entry));
        callback.onResult(0, list);
    }

    /** The logs the user wrote (mine) or that were reported to the user, newest first. */
    public void getWorkLogList(boolean mine, IGetWorkLogListJavaCallback callback) {
        List<WwJournal.JournalEntry> list = new ArrayList<>();
        for (JSONObject entry : WorkLogServer.entriesFor(self(), mine)) {
            list.add(toEntry(entry));
        }
        callback.onResult(0, list);
    }

    /**
     * The logs reported to the user whose text holds the key (any case): each with its text to show
     * (searchshowinfo) and how often the key is in it (searchhitcount); none for an empty key.
     */
    public void searchWorkLog(String key, IGetWorkLogListJavaCallback callback) {
        List<WwJournal.JournalEntry> found = new ArrayList<>();
        String wanted = key == null ? "" : key.trim().toLowerCase();
        for (JSONObject record : wanted.isEmpty() ? new ArrayList<JSONObject>() : WorkLogServer.entriesFor(self(), false)) {
            WwJournal.JournalEntry entry = toEntry(record);
            String text = unnamed.WorkLogUtils.getDisplayText(entry);
            int hits = 0;
            for (int at = text.toLowerCase().indexOf(wanted); at >= 0; at = text.toLowerCase().indexOf(wanted, at + wanted.length())) {
                hits++;
            }
            if (hits > 0) {
                entry.searchshowinfo = text;
                entry.searchhitcount = hits;
                found.add(entry);
            }
        }
        callback.onResult(0, found);
    }

    /**
     * How many logs the user wrote in [start, end] (seconds), per template (only eventType's
     * when it is not 0): one SummaryInfo per template, with the count as its one item (in
     * hundredths, as the statistics show sums).
     */
    public void getWorkLogSummary(int start, int end, int eventType, IGetWorkLogSummaryJavaCallback callback) {
        List<JSONObject> entries = WorkLogServer.entriesBy(self(), start, end, eventType);
        List<WwJournal.SummaryInfo> infos = new ArrayList<>();
        for (JSONObject template : WorkLogServer.templates()) {
            int type = template.optInt("eventType");
            if (eventType != 0 && type != eventType) {
                continue;
            }
            int count = 0;
            for (JSONObject entry : entries) {
                if (entry.optInt("eventType") == type) {
                    count++;
                }
            }
            WwJournal.SummaryInfo info = new WwJournal.SummaryInfo();
            info.summaryinfoid = type;
            info.name = bytes(template.optString("name"));
            WwJournal.SummaryItem item = new WwJournal.SummaryItem();
            item.summaryitemid = type;
            item.title = info.name;
            item.sum = count * 100L;
            info.itemlist = new WwJournal.SummaryItem[] {item};
            infos.add(info);
        }
        callback.onResult(0, infos);
    }

    /**
     * The reporting situation in [start, end] (seconds): for each template with a reporting rule
     * ("rule": its ruletype, flag and the vids who report by it), how many of those vids wrote a
     * log of the template in the range and how many did not.
     */
    public void getWorkLogSituation(int start, int end, IGetWorkLogSituationCallback callback) {
        List<WwJournal.WorkLogSituationResultItem> items = new ArrayList<>();
        for (JSONObject template : WorkLogServer.templates()) {
            JSONObject rule = template.optJSONObject("rule");
            if (rule == null) {
                continue;
            }
            WwJournal.WorkLogSituationResultItem item = new WwJournal.WorkLogSituationResultItem();
            item.name = bytes(template.optString("name"));
            item.ruletype = rule.optInt("ruletype");
            item.flag = rule.optInt("flag");
            JSONArray vids = rule.optJSONArray("vids");
            for (int i = 0; vids != null && i < vids.length(); i++) {
                if (WorkLogServer.entriesBy(vids.optLong(i), start, end, template.optInt("eventType")).isEmpty()) {
                    item.unreportcnt++;
                } else {
                    item.reportcnt++;
                }
            }
            items.add(item);
        }
        callback.onResult(0, items);
    }

    /**
     * The work log's use in [start, end] (seconds) for the enterprise's admins, as the summary
     * message they get: its members who wrote a log in the range (usevids) and those who did not.
     */
    public WwRichmessage.JobSummarySuperAdminMsg getJobSummary(int start, int end, String range) {
        List<Long> used = new ArrayList<>();
        List<Long> unused = new ArrayList<>();
        for (long vid : MessageServer.get().enterpriseUsers()) {
            (WorkLogServer.entriesBy(vid, start, end, 0).isEmpty() ? unused : used).add(vid);
        }
        WwRichmessage.JobSummarySuperAdminMsg msg = new WwRichmessage.JobSummarySuperAdminMsg();
        msg.h5Title = bytes(unnamed.ResourceUtils.getString(com.tencent.wework.R.string.job_summary_title));
        msg.h5Subtitle = bytes(range);
        msg.title = bytes(unnamed.ResourceUtils.getString(com.tencent.wework.R.string.job_summary_page_title, range));
        msg.info1 = bytes(unnamed.ResourceUtils.getString(com.tencent.wework.R.string.job_summary_info, used.size(), used.size() + unused.size()));
        msg.usevids = toArray(used);
        msg.unusevids = toArray(unused);
        return msg;
    }

    private static long[] toArray(List<Long> vids) {
        long[] array = new long[vids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = vids.get(i);
        }
        return array;
    }

    /**
     * The figure of one summary item (as getWorkLogSummary gives them: the logs of one template)
     * over [starttime, endtime] of the request, as text.
     */
    public void GetRangeJournalStatSummaryInfo(WwJournal.GetSummaryRangeReq req, IJournalStatRangeInfoCallBack callback) {
        int count = WorkLogServer.entriesBy(self(), req.starttime, req.endtime, (int) req.summaryinfoid).size();
        callback.onResult(0, 0, String.valueOf(count));
    }

    public void saveWorkLogDraft(WwJournal.JournalEntry draft) {
        WorkLogServer.setDraft(self(), Base64.encodeToString(MessageNano.toByteArray(draft), Base64.NO_WRAP));
    }

    public void deleteWorkLogDraft() {
        WorkLogServer.setDraft(self(), null);
    }

    /** The user's draft, or null when there is none. */
    public void getWorkLogDraft(IGetWorkLogDraftJavaCallback callback) {
        String draft = WorkLogServer.draft(self());
        if (draft == null) {
            callback.onResult(0, null);
            return;
        }
        try {
            callback.onResult(0, WwJournal.JournalEntry.parseFrom(Base64.decode(draft, Base64.NO_WRAP)));
        } catch (InvalidProtocolBufferNanoException | IllegalArgumentException e) {
            callback.onResult(1, null);
        }
    }

    /**
     * Whom the user reports to: those of the last log plus those the enterprise fixes, and the
     * fixed ones apart; isSvrChanged when the enterprise fixes any.
     */
    public void getWorkLogReporters(IGetWorkLogReportersCallback callback) {
        JSONArray fixed = WorkLogServer.fixedReporters(self());
        JSONArray last = WorkLogServer.lastReporters(self());
        Set<Long> total = new java.util.LinkedHashSet<>();
        for (int i = 0; last != null && i < last.length(); i++) {
            total.add(last.optLong(i));
        }
        long[] fixedVids = new long[fixed == null ? 0 : fixed.length()];
        for (int i = 0; i < fixedVids.length; i++) {
            fixedVids[i] = fixed.optLong(i);
            total.add(fixedVids[i]);
        }
        long[] totalVids = new long[total.size()];
        int i = 0;
        for (long vid : total) {
            totalVids[i++] = vid;
        }
        callback.onResult(0, fixedVids.length > 0, totalVids, fixedVids);
    }

    /** The approval area's setting under key ("" when none). */
    public String GetKVData(String key) {
        return WorkLogServer.kvData(key);
    }

    private static byte[] bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    private static WwWorkflow.CommAppList[] commApps(List<JSONObject> templates) {
        WwWorkflow.CommAppList[] list = new WwWorkflow.CommAppList[templates.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = new WwWorkflow.CommAppList();
            list[i].eventType = templates.get(i).optInt("eventType");
            list[i].name = bytes(templates.get(i).optString("name"));
            list[i].createUrl = templates.get(i).optString("createUrl");
        }
        return list;
    }

    private static String base64(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Copies what the request sends into the stored log. */
    private static JSONObject fromReq(WwJournal.SubmitJournalReq req, JSONObject entry) {
        try {
            entry.put("journaltype", req.journaltype);
            entry.put("eventType", req.journaltype);
            entry.put("content", base64(req.content));
            entry.put("clientdata", base64(req.clientdata));
            JSONArray picurl = new JSONArray();
            for (String url : req.picurl) {
                picurl.put(url);
            }
            entry.put("picurl", picurl);
            JSONArray reportvids = new JSONArray();
            for (long vid : req.reportvids) {
                reportvids.put(vid);
            }
            entry.put("reportvids", reportvids);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return entry;
    }

    private static WwJournal.JournalEntry toEntry(JSONObject json) {
        WwJournal.JournalEntry entry = new WwJournal.JournalEntry();
        entry.journalid = json.optLong("journalid");
        entry.createvid = json.optLong("createvid");
        entry.createtime = json.optInt("createtime");
        entry.eventType = json.optInt("eventType");
        entry.journaltype = json.optInt("journaltype");
        entry.content = Base64.decode(json.optString("content"), Base64.NO_WRAP);
        entry.clientdata = Base64.decode(json.optString("clientdata"), Base64.NO_WRAP);
        // The server's digest of the log (its show info): the log's text.
        entry.showinfo = new WwJournal.JournalEntry.Showinfo();
        entry.showinfo.wordings = new byte[][] {WorkLogUtils.getDisplayText(entry).getBytes(StandardCharsets.UTF_8)};
        JSONArray picurl = json.optJSONArray("picurl");
        entry.picurl = new String[picurl == null ? 0 : picurl.length()];
        for (int i = 0; i < entry.picurl.length; i++) {
            entry.picurl[i] = picurl.optString(i);
        }
        JSONArray reportvids = json.optJSONArray("reportvids");
        entry.reportvids = new long[reportvids == null ? 0 : reportvids.length()];
        for (int i = 0; i < entry.reportvids.length; i++) {
            entry.reportvids[i] = reportvids.optLong(i);
        }
        return entry;
    }

    /**
     * The enterprise's control switches, as the server keeps them in its corp config: the first
     * is the colleague board's (1 on, 0 off).
     */
    public void GetControlConfigInfo(IWorkflowServiceUtilityGetControlConfigCallBack callback) {
        JSONObject config = EnterpriseServer.get().section("corp").optJSONObject("config");
        callback.onResult(true, new int[]{config != null && config.optBoolean("hasBbs") ? 1 : 0});
    }
}
