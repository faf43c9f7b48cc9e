package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public class ToDoCardMessageItem extends BaseMessageItem2<WwRichmessage.TodoCardMessage> {
    private static final String TAG = "ToDoCardMessageItem";

    @Override
    public String getAbstractText(CardModel.ItemContext itemContext, int selectedTextColor) {
        return AppUtils.getString(R.string.chat_collect_todo_card_item_title);
    }

    @Override
    public CharSequence getDescription() {
        // The description is an empty string when there is no parsed message or no title.
        StringBuilder formateContent = new StringBuilder();
        String todoTitleContent = "";
        if (getRawMessage() != null && getRawMessage().title != null) {
            todoTitleContent = StringUtils.formatTitle(getRawMessage().title);
            formateContent.append(AppUtils.getString(R.string.chat_msg_curchat_message_datail_format_todo_title,
                    todoTitleContent
            ));
        }
        return formateContent.toString();
    }

    @Override
    protected MessageNano parseContent(byte[] originalData) {
        WwRichmessage.TodoCardMessage message = null;
        try {
            // A parse failure is logged and yields null. Every getter here treats null as "no
            // message" and returns empty output.
            message = WwRichmessage.TodoCardMessage.parseFrom(originalData);
        } catch (Exception e) {
            Logger.d(TAG, "parseMessage", e);
        }
        return message;
    }

    @Override
    public CharSequence getSummaryText() {
        // Unlike the description, this returns the title as plain text, without the format-string
        // wrapper.
        CharSequence summary = "";
        if (getRawMessage() == null) {
            Logger.t(TAG, "message is null");
        } else if (getRawMessage() != null && getRawMessage().title != null) {
            summary = StringUtils.toPlainText(getRawMessage().title);
        }
        return summary;
    }

    @Override
    protected CardModel.Card buildMessageSummary() {
        CardModel.Card card = new CardModel.Card();
        // With no message or no title, the card has no summary and content is left unchanged.
        if (getRawMessage() == null) {
            Logger.t(TAG, "message is null");
        } else if (getRawMessage() != null && getRawMessage().title != null) {
            // For example, in a group with sender "Ann" and title "Report", the summary is "Ann"
            // followed directly by the formatted "Report" with no separator, and content is just
            // the formatted title.
            if (getConversationType() == ConversationItem.TYPE_GROUP) {
                StringBuilder summary = new StringBuilder();
                String name = ConversationManager.getInstance().getUserName(getSenderId(), 0, false);
                String todoTitleContent = StringUtils.formatTitle(getRawMessage().title);
                String showText = AppUtils.getString(R.string.chat_msg_curchat_message_datail_format_todo_title,
                        todoTitleContent
                );
                // A hidden sender's name is still looked up but then blanked, so the summary
                // begins with the formatted title.
                if (isSenderHidden()) {
                    name = "";
                }
                summary.append(name);
                summary.append(showText);
                card.setSummary(summary.toString());
                setContent(showText);
            } else {
                String todoTitleContent = StringUtils.formatTitle(getRawMessage().title);
                String todoTitle = AppUtils.getString(R.string.chat_msg_curchat_message_datail_format_todo_title,
                        todoTitleContent
                );
                card.setSummary(todoTitle);
                setContent(todoTitle);
            }
        }
        return card;
    }

    @Override
    protected int getLayoutType(boolean isMine) {
        // Own messages and others' messages use different layouts.
        return isMine ? 0x61 : 0x60;
    }
}
