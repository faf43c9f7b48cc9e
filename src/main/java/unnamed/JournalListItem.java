/*
 * Log row wrapping one journal entry, with a toString that describes the entry through
 * WorkLogUtils.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwJournal;

public class JournalListItem extends ListItem4 {
    public WwJournal.JournalEntry journalEntry;
    public CharSequence snippet = null;

    /**
     * Always TYPE_LOG, the type the adapter binds as a journal row.
     */
    public JournalListItem(WwJournal.JournalEntry journalEntry) {
        super(TYPE_LOG);
        this.journalEntry = journalEntry;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LogItemDataLog:(")
                .append(WorkLogUtils.describeEntry(journalEntry))
                .append(")");

        return builder.toString();
    }
}
