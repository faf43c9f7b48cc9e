/*
 * Identified item built from a comment record, with equality on the item id and a builder option
 * that takes the ids from a journal entry id.
 */
package unnamed;

import com.tencent.wework.enterprise.worklog.model.JournalEntryId;
import com.tencent.wework.foundation.model.pb.WwComment;

import java.util.ArrayList;
import java.util.List;

public class CommentEntry extends IdentifiedItem {

    public CommentEntry(WwComment.CommentInfo commentInfo) {
        super(commentInfo);
    }


    @Override
    public boolean equals(Object o) {
        // Anything that is not a CommentEntry, including null, is unequal; otherwise the ids are
        // compared as Long values, and any exception counts as unequal.
        if (o == null || !(o instanceof CommentEntry)) {
            return false;
        } else if (this == o) {
            return true;
        } else {
            try {
                CommentEntry that = (CommentEntry) o;
                return ((Long) itemId).equals(that.itemId);
            } catch (Exception e) {
                return false;
            }
        }

    }

    public static class CommentEntryBuilder extends IdentifiedItem.IdentifiedItemBuilder<CommentEntryBuilder> {
        /**
         * Sets corp id and item id from the journal entry id; a null argument throws.
         */
        public IdentifiedItem.IdentifiedItemBuilder withJournalEntryId(JournalEntryId entryId) {
            setCorpId(entryId.corpId);
            setItemId(entryId.journalid);
            return this;
        }
    }

    /**
     * One entry per record in array order; the array must not be null.
     */
    public static List<CommentEntry> fromArray(WwComment.CommentInfo [] commentInfos) {
        List<CommentEntry> entries = new ArrayList<>();
        for (WwComment.CommentInfo commentInfo : commentInfos) {
            entries.add(new CommentEntry(commentInfo));
        }

        return entries;
    }
}
