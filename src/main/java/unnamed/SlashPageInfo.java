package unnamed;

/**
 * A downloaded splash-page image: where its file lies, the address a tap on it opens, and whether
 * it may be shown now (inside its display period).
 */
public class SlashPageInfo {
    public String filename;
    public String jumpUrl;
    public boolean available;
}
