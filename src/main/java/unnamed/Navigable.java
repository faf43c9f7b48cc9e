/*
 * Marker type, bounded by itself, with no methods of its own.
 */
package unnamed;

public interface Navigable<T extends Navigable> {
}
