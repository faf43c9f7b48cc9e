package unnamed;

/**
 * A row of a list whose order the user sets by dragging it (DragSwipeCallback): the base of
 * ListItem3, so the workbench's group row (WorkbenchGroupAdapter.GroupItem).
 */
public class CustomerItem {
}
