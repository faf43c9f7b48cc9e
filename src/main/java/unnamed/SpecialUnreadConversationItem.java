/*
 * Represents a special conversation entry carrying an unread count. It uses a fixed special id,
 * sets its icon, name and count-based summary when displayed, and matches no real conversation.
 */
package unnamed;

import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.SpecialConversationItem;
import com.tencent.wework.msg.model.SpecialConversationItem.Companion.SpecialConversationID;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class SpecialUnreadConversationItem extends SpecialConversationItem {

    public static final Companion Companion = new Companion(null);
    private final int count;

    @KeepAnnotation
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public SpecialUnreadConversationItem(int count) {
        super(new SpecialConversationItem.Companion.SpecialConversationID(124));
        this.count = count;
    }

    @Override
    public void initDisplay() {
        super.initDisplay();
        // Icon, name and summary overwrite whatever the superclass display setup set.
        mIconResId = 2131231961;
        mName = ResourceUtils.getString(R.string.bsr);
        mSummary = ResourceUtils.getString(R.string.bsq, Integer.valueOf(this.count));
    }

    /**
     * Rebuilds the summary from the count on every call and stores it back in mSummary.
     */
    public CharSequence getSummary() {
        CharSequence string = ResourceUtils.getString(R.string.bsq, Integer.valueOf(this.count));
        mSummary = string;
        Preconditions.checkExpressionNotNull(string, "WwUtil.getString(R.strin\u2026  mSummary = it\n        }");
        return string;
    }

    public int getViewType() {
        return 3;
    }

    /**
     * Always false, so no conversation is treated as belonging to this entry.
     */
    public boolean containsConversation(ConversationID conversationID) {
        return false;
    }
}
