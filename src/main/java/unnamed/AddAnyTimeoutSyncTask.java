/*
 * Shared runnable that broadcasts a TOPIC_MEETING_TIME_SYNC event with zero arguments and no data;
 * PendingStore posts it after a batch of deadlines is added.
 */
package unnamed;

@KeepAnnotation
final class AddAnyTimeoutSyncTask implements Runnable {
    public static final AddAnyTimeoutSyncTask instance = new AddAnyTimeoutSyncTask();

    @Override
    public final void run() {
        ResourceUtils.getEventCenter().dispatchEvent("TOPIC_MEETING_TIME_SYNC", 0, 0, 0, null);
    }
}
