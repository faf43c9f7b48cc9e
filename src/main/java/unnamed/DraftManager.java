package unnamed;

import com.tencent.wework.foundation.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages of a conversation written but not sent yet (drafts), kept by conversation local id; a
 * message list read from the server shows them after its messages.
 */
public class DraftManager {

    private static final Map<Long, List<Message>> drafts = new HashMap<>();

    /** The messages followed by the conversation's drafts that are not among them. */
    public static synchronized Message[] applyDrafts(long conversationId, Message[] messages) {
        List<Message> kept = drafts.get(conversationId);
        if (kept == null || kept.isEmpty()) {
            return messages;
        }
        List<Message> result = new ArrayList<>();
        if (messages != null) {
            for (Message message : messages) {
                result.add(message);
            }
        }
        for (Message draft : kept) {
            if (!result.contains(draft)) {
                result.add(draft);
            }
        }
        return result.toArray(new Message[0]);
    }
}
