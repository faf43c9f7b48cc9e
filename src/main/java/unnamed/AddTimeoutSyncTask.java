/*
 * Shared runnable that broadcasts a TOPIC_MEETING_TIME_SYNC event with no data; PendingStore posts
 * it delayed after adding a deadline.
 */
package unnamed;

@KeepAnnotation
final class AddTimeoutSyncTask implements Runnable {
    public static final AddTimeoutSyncTask instance = new AddTimeoutSyncTask();

    @Override
    public final void run() {
        ResourceUtils.getEventCenter().dispatchEvent("TOPIC_MEETING_TIME_SYNC", 0, 0, 0, null);
    }
}
