/*
 * Exposes one companion check that sorts a conversation item by its chat kind and decides whether
 * it passes.
 */
package unnamed;

import com.tencent.wework.foundation.model.User;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class ConversationFilter {
    public static final Companion Companion = new Companion(null);

    @KeepAnnotation
    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * A null item passes; single chats and group-robot remote ids are rejected; of the rest,
         * only group chats whose isGroupMember is false, and official items, pass. Example: an
         * official item that is not a single chat returns true.
         */
        public final boolean isAllowedConversation(ConversationItem conversationItem) {
            if (conversationItem == null) {
                return true;
            }
            if (!conversationItem.isSingleChat() && !User.isGroupRobot(conversationItem.getRemoteId())) {
                if (conversationItem.isGroupChat() && !conversationItem.isGroupMember()) {
                    return true;
                }
                if (conversationItem.isOfficial()) {
                    return true;
                }
            }
            return false;
        }
    }
}
