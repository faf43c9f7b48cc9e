package unnamed;

/**
 * Base of the chat items that wrap one message; DefaultChatItem adds nothing to it.
 */
public class MessageItemWrapper {
}
