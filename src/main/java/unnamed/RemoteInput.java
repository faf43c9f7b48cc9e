package unnamed;

/**
 * A free-form or choice reply that a NotificationCompat.Action may ask for. The app builds its
 * actions without any, so an action carries none.
 */
public final class RemoteInput {
}
