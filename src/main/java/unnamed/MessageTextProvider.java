package unnamed;

/**
 * A message item that gives its own display text (its summary and the text a search highlights).
 */
public interface MessageTextProvider {
}
