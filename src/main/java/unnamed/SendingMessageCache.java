package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Upload sizes of the messages being sent, by message id: the total size when the upload starts,
 * the size reached so far while it runs; an entry goes when the send ends.
 */
public final class SendingMessageCache {

    private static final SendingMessageCache INSTANCE = new SendingMessageCache();

    private final Map<Long, long[]> sizes = new HashMap<>();

    private SendingMessageCache() {
    }

    public static SendingMessageCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setTotalSize(long messageId, long total) {
        entry(messageId)[1] = total;
    }

    public synchronized void updateProgress(long messageId, long progress) {
        entry(messageId)[0] = progress;
    }

    public synchronized void remove(long messageId) {
        sizes.remove(messageId);
    }

    private long[] entry(long messageId) {
        long[] entry = sizes.get(messageId);
        if (entry == null) {
            entry = new long[2];
            sizes.put(messageId, entry);
        }
        return entry;
    }
}
