package com.tencent.wework.enterprise.worklog.model;

import com.tencent.wework.foundation.model.pb.WwJournal;

/**
 * Names one work log (journal entry): its id, with the template (event type), writer and time it
 * was known by. Two ids name the same log when their journal ids match.
 */
public final class JournalEntryId {
    public final int eventType;
    public final long journalid;
    public final long createvid;
    public final long createtime;
    /** The corp the log belongs to; 0 where the id was made without one. */
    public long corpId;

    public JournalEntryId(int eventType, long journalid, long createvid, long createtime) {
        this.eventType = eventType;
        this.journalid = journalid;
        this.createvid = createvid;
        this.createtime = createtime;
    }

    public static JournalEntryId fromEntry(WwJournal.JournalEntry entry) {
        return new JournalEntryId(entry.eventType, entry.journalid, entry.createvid, entry.createtime);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JournalEntryId && ((JournalEntryId) other).journalid == journalid;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(journalid);
    }

    @Override
    public String toString() {
        return "JournalEntryId(" + journalid + ")";
    }
}
