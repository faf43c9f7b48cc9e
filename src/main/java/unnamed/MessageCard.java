package unnamed;

/**
 * A message shown as a notice card (vote, meeting, collection and clock-in notices, financial
 * tips): a message item whose subclasses build their own summary and layout.
 */
public class MessageCard extends BaseMessageItem2 {
}
