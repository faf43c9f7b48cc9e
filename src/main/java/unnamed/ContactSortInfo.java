package unnamed;

/**
 * How one contact is to be sorted, kept by name in the map that sorting by name consults.
 */
public class ContactSortInfo {
}
