/*
 * Item that reports a size and a duration, both as long values.
 */
package unnamed;

public interface SizedItem {
   long getDuration();

   long getSize();
}
