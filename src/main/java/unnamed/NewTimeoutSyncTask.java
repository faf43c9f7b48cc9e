/*
 * Shared runnable that broadcasts a TOPIC_MEETING_TIME_SYNC event with no data; PendingStore posts
 * it when a new key gets a deadline.
 */
package unnamed;

@KeepAnnotation
final class NewTimeoutSyncTask implements Runnable {
    public static final NewTimeoutSyncTask instance = new NewTimeoutSyncTask();

    @Override
    public final void run() {
        ResourceUtils.getEventCenter().dispatchEvent("TOPIC_MEETING_TIME_SYNC", 0, 0, 0, null);
    }
}
