package unnamed;

/** An entry of a permission list (a member or a department of a space). */
public interface EntryItem {
}
