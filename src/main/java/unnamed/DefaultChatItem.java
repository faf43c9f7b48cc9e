/*
 * A MessageItemWrapper that adds nothing and inherits all behavior unchanged.
 */
package unnamed;

public class DefaultChatItem extends MessageItemWrapper {
}
