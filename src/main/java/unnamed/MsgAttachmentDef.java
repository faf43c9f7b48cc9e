package unnamed;

/** The entries of a conversation's attachment panel. */
public class MsgAttachmentDef {

    /** One entry of the panel: its type (the category id), the conversation's traits it was made for, and its icon. */
    public static class MsgAttachmentItem {
        private final int type;
        private final boolean isGroup;
        private final boolean needTips;
        private final boolean hasDocSummary;
        private int iconRes;

        public MsgAttachmentItem(int type, boolean isGroup, boolean needTips, boolean hasDocSummary) {
            this.type = type;
            this.isGroup = isGroup;
            this.needTips = needTips;
            this.hasDocSummary = hasDocSummary;
        }

        public int getType() {
            return type;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
