package unnamed;

/**
 * Callback delivering one loaded reminder.
 */
@KotlinMetadata
public interface ItemLoadListener {
    void onLoaded(Reminder ret);
}
