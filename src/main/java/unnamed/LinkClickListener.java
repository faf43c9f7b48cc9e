package unnamed;

/** The link listener of a mail message's text: a message link listener. */
public interface LinkClickListener extends MessageLinkClickListener {
}
