package unnamed;

/** A downloaded splash-page image: where its file lies and the address a tap on it opens. */
public class SlashPageInfo {
    public String filename;
    public String jumpUrl;
}
