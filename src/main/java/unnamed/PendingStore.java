/*
 * Helpers over a map from a key to an absolute uptime deadline in ms. Adding a deadline, or moving
 * one earlier, also posts one of the sync runnables after the timeout, so a
 * TOPIC_MEETING_TIME_SYNC event fires when the deadline lapses. On the add paths a timeout of
 * 604800000 ms posts nothing, but moving a deadline earlier always posts. containsTimeout treats
 * an entry as live only while its deadline is more than 200 ms away.
 */
package unnamed;

import android.os.SystemClock;

import java.util.LinkedHashMap;

@KeepAnnotation
public final class PendingStore {
    public static final Long removeTimeout(LinkedHashMap<Long, Long> receiver, long key) {
        Preconditions.checkNotNullParameter(receiver, "$this$removeTimeout");
        return receiver.remove(key);
    }

    public static final Long addTimeout(LinkedHashMap<Long, Long> receiver, long key, long timeout) {
        Preconditions.checkNotNullParameter(receiver, "$this$addTimeout");
        try {
            // Returns the previous deadline or null; for example, a timeout of 5000 at uptime 1000
            // stores 6000. The finally block posts the sync after the put.
            return receiver.put(key, SystemClock.uptimeMillis() + timeout);
        } finally {
            if (timeout != 604800000L) {
                ThreadUtil.postDelayed(AddTimeoutSyncTask.instance, timeout);
            }
        }
    }

    /**
     * Bit value 2 in mask means the timeout was omitted, which gives a default of 3000 ms; the
     * marker is ignored.
     */
    public static void replaceShortTimeout$default(LinkedHashMap receiver, long key, long timeout, int mask, Object marker) {
        if ((mask & 2) != 0) {
            timeout = 3000L;
        }
        replaceShortTimeout(receiver, key, timeout);
    }

    public static final void addAnyIfNotExistTimeout(LinkedHashMap<Long, Long> receiver, long[] keys, long timeout) {
        Preconditions.checkNotNullParameter(receiver, "$this$addAnyIfNotExistTimeout");
        Preconditions.checkNotNullParameter(keys, "keys");
        boolean added = false;
        for (long key : keys) {
            // Keys whose deadline is absent or within 200 ms are set again; a single sync task is
            // posted for the whole batch, and only if at least one key was set.
            if (!containsTimeout(receiver, key)) {
                receiver.put(key, SystemClock.uptimeMillis() + timeout);
                added = true;
            }
        }

        if (added && timeout != 604800000L) {
            ThreadUtil.postDelayed(AddAnyTimeoutSyncTask.instance, timeout);
        }
    }

    public static final void replaceShortTimeout(LinkedHashMap<Long, Long> receiver, long key, long timeout) {
        Preconditions.checkNotNullParameter(receiver, "$this$replaceShortTimeout");
        long targetTime = SystemClock.uptimeMillis() + timeout;
        Long pending = receiver.get(key);
        // A new key always stores the deadline, while an existing one is only moved earlier; for
        // example, with 9000 pending, a target of 6000 replaces it and a target of 12000 leaves
        // it.
        if (pending == null) {
            receiver.put(key, targetTime);

            if (timeout != 604800000L) {
                ThreadUtil.postDelayed(NewTimeoutSyncTask.instance, timeout);
            }
        } else if (targetTime < pending) {
            receiver.put(key, targetTime);
            ThreadUtil.postDelayed(ShorterTimeoutSyncTask.instance, timeout);
        }
    }

    public static final boolean containsTimeout(LinkedHashMap<Long, Long> receiver, long key) {
        Preconditions.checkNotNullParameter(receiver, "$this$containsTimeout");
        Long pending = receiver.get(key);
        if (pending == null) {
            return false;
        }

        long base = SystemClock.uptimeMillis();
        // For example, at uptime 1000 a pending value of 1200 gives false and 1201 gives true.
        if (pending > base + 200) {
            return true;
        }

        return false;
    }
}
