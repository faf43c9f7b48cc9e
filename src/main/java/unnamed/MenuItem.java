/*
 * Immutable menu entry with an id, a display name and an optional action, which the two-argument
 * constructor leaves null.
 */
package unnamed;

public class MenuItem {
   public final Runnable action;
   public final int id;
   public final CharSequence name;

   public MenuItem(int id, CharSequence name) {
      this(id, name, null);
   }

   public MenuItem(int id, CharSequence name, Runnable action) {
      this.id = id;
      this.name = name;
      this.action = action;
   }
}
