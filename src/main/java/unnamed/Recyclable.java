package unnamed;

/**
 * A holder that gives back what it holds when its view is recycled.
 */
public interface Recyclable {
    void recycle();
}
