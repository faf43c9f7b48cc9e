package unnamed;

public abstract class MessageListAdapter2 {
}
