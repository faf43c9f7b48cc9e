package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwMessage;

import unnamed.ConversationManager;
import unnamed.Producer;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.RoomHistoryControlMessageItem;

/**
 * The texts of a "chat history shared" notice of a group: who shared it, and the notice's summary
 * (the sharer and what new members can see).
 */
public final class RoomHistoryMessageItem {

    private RoomHistoryMessageItem() {
    }

    /** The name of the member who shared the history, as the group shows it. */
    public static final class doRefreshContent$formatText$1 implements Producer<CharSequence> {

        private final RoomHistoryControlMessageItem item;

        public doRefreshContent$formatText$1(RoomHistoryControlMessageItem item) {
            this.item = item;
        }

        @Override
        public CharSequence invoke() {
            WwMessage.RoomHistoryControlMsg entity = item.getMessageEntity();
            if (entity == null) {
                return "";
            }
            return ConversationManager.getInstance().getUserName(entity.shareVid, item.getConversationId());
        }
    }

    /** The notice's summary: the sharer's name, then the notice's content. */
    public static final class doRefreshContent$formatSummary$1 implements Producer<CharSequence> {

        private final RoomHistoryControlMessageItem item;
        private final Producer<CharSequence> formatText;

        public doRefreshContent$formatSummary$1(RoomHistoryControlMessageItem item, Producer<CharSequence> formatText) {
            this.item = item;
            this.formatText = formatText;
        }

        @Override
        public CharSequence invoke() {
            return ResourceUtils.getString(R.string.room_history_shared_by, formatText.invoke(), item.getContent());
        }
    }
}
