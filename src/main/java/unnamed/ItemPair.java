package unnamed;

/**
 * Two values carried together: a list row's first and second part.
 */
public class ItemPair {
  public final Object first;
  public final Object second;

  public ItemPair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
