package unnamed;

/**
 * Base of the helpers that put an over-scroll decorator on a kind of scrolling view.
 */
public abstract class OverScrollDecoratorBase {
}
