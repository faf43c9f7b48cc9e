package unnamed;

/** A customer's row in a list whose order the user sets by dragging. */
public class CustomerItem {
}
