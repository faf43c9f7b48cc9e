/*
 * Shared runnable that broadcasts a TOPIC_MEETING_TIME_SYNC event with no data; PendingStore posts
 * it when an existing deadline is moved earlier.
 */
package unnamed;

@KeepAnnotation
final class ShorterTimeoutSyncTask implements Runnable {
    public static final ShorterTimeoutSyncTask instance = new ShorterTimeoutSyncTask();

    @Override
    public final void run() {
        ResourceUtils.getEventCenter().dispatchEvent("TOPIC_MEETING_TIME_SYNC", 0, 0, 0, null);
    }
}
