/*
 * Models short-lived tips and a queue that picks which one to show. enqueue stamps each tip with
 * its start and expiry on the uptime clock and tells the listener the queue is active. peekBest
 * and hasActive filter by scene and expiry. Pruning drops expired tips and posts onEmpty once the
 * queue drains.
 */
package unnamed;

import android.os.SystemClock;

import java.util.LinkedList;

public class TimedTip {

    /**
     * onActive comes straight from enqueue; onEmpty comes from a posted task after pruning empties
     * the queue.
     */
    public interface QueueListener {
        void onEmpty();

        void onActive();
    }

    public interface QueueProvider {

        TipQueue getQueue();

    }

    public static class TipQueue {
        private LinkedList<TimedTip> items = new LinkedList<>();
        private QueueListener listener = null;

        // Drops expired tips; only runs when not forced and the queue holds at most 50 items
        private void pruneExpired(boolean force) {
            final int current_count = items.size();
            if (!force && current_count <= 50) {
                final long now = SystemClock.uptimeMillis();
                LinkedList<TimedTip> valid_items = new LinkedList<>();
                for (TimedTip i : items) {
                    if (i.timeout > now) {
                        valid_items.add(i);
                    }
                }

                items = valid_items;
                if (listener != null
                    && current_count > 0
                    && items.isEmpty()) {
                    // Posted rather than called, and checked again when run, because a tip may be
                    // enqueued before the posted task executes.
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null && items.isEmpty()) {
                                listener.onEmpty();
                            }
                        }
                    });
                }
            }
        }

        /**
         * A negative scene matches all scenes. enqueue appends with a non-decreasing uptime stamp,
         * so the earlier-when test can fire only when one tip object is enqueued twice. Without
         * such repeats, the pick is the highest priority, with ties going to the tip enqueued
         * first.
         */
        public TimedTip peekBest(int scene) {
            pruneExpired(false);

            TimedTip best_tip = null;
            final long now = SystemClock.uptimeMillis();
            for (TimedTip i : items) {
                do {
                    if (scene >= 0 && i.scene != scene) {
                        break;
                    }
                    if (i.timeout <= now) {
                        break;
                    }
                    if (best_tip == null) {
                        best_tip = i;
                        break;
                    }
                    if (best_tip.priority < i.priority) {
                        best_tip = i;
                        break;
                    }
                    if (best_tip.when > i.when) {
                        best_tip = i;
                        break;
                    }
                } while (false);
            }

            return best_tip;
        }

        /**
         * Returns true at the first unexpired tip for the scene, where a negative scene matches
         * any, without pruning first.
         */
        public boolean hasActive(int scene) {
            final long now = SystemClock.uptimeMillis();
            for (TimedTip i : items) {
                do {
                    if (scene >= 0 && i.scene != scene) {
                        break;
                    }
                    if (i.timeout <= now) {
                        break;
                    }

                    return true;
                } while (false);
            }

            pruneExpired(true);
            return false;
        }

        public void setListener(QueueListener queue_listener) {
            this.listener = queue_listener;
        }

        /**
         * Expiry is start plus duration in milliseconds: duration 3000 at uptime 10000 gives
         * timeout 13000, so the tip is active while now < 13000. A duration of 0 or less expires
         * at once. onActive fires synchronously on every enqueue.
         */
        public void enqueue(TimedTip tip) {
            tip.when = SystemClock.uptimeMillis();
            tip.timeout = tip.when + tip.duration;

            items.add(tip);

            if (listener != null) {
                listener.onActive();
            }
        }
    }

    public CharSequence text;

    /**
     * Matched against the scene argument of peekBest and hasActive.
     */
    public int scene;

    /**
     * The higher value wins in peekBest.
     */
    public int priority;

    public String extra;

    public int duration;

    public boolean sticky;

    public int group;

    /**
     * Set only by enqueue, and compared between tips in peekBest.
     */
    private long when;

    private long timeout;
}
