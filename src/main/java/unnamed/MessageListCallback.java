package unnamed;

public abstract class MessageListCallback {
}
