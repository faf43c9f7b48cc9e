package unnamed;

/**
 * One entry of a list that holds entries of several kinds (an app, a header, ...); an adapter
 * keeps the kinds it shows.
 */
public interface ItemData {
}
