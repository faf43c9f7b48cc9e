package unnamed;

/** The data a BaseItem cell shows; a cell's kind of data extends it. */
public class ItemInfo {
}
