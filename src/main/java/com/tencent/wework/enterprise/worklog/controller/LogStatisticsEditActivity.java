package com.tencent.wework.enterprise.worklog.controller;

import com.tencent.wework.foundation.model.pb.WwJournal;

import java.util.List;

/**
 * The page that edits which work log statistics are shown (the page itself is not written yet);
 * SummaryData is what its list (LogSummaryAdapter) shows.
 */
public final class LogStatisticsEditActivity {

    /** type 0: the templates' summaries (infoList); otherwise one template's items (summaryItems). */
    public static final class SummaryData {
        public int type;
        public List<WwJournal.SummaryInfo> infoList;
        public List<WwJournal.SummaryItem> summaryItems;
    }
}
