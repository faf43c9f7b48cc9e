package unnamed;

/**
 * The app's event bus under the name some callers use: the one {@link EventCenter}.
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static EventCenter getInstance() {
        return EventCenter.getInstance();
    }
}
