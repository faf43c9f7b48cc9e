package unnamed;

/** Listens to the events of the items of an image pager. */
public interface PagerItemEventListener {
}
