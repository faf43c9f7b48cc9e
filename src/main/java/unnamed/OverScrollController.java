package unnamed;

/**
 * What setting up over-scroll on a view hands back: the decorator that now handles its touches.
 */
public interface OverScrollController {
}
