package unnamed;

import com.tencent.wework.foundation.model.pb.WwComment;

/** An item named by its corp and its own id; a comment is identified by its comment id. */
public class IdentifiedItem {
    protected long corpId;
    protected long itemId;

    public IdentifiedItem(WwComment.CommentInfo commentInfo) {
        this.itemId = commentInfo.commentid;
    }

    /** Collects the corp id and item id that name an item. */
    public static class IdentifiedItemBuilder<T extends IdentifiedItemBuilder<T>> {
        protected long corpId;
        protected long itemId;

        public void setCorpId(long corpId) {
            this.corpId = corpId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }
    }
}
