package unnamed;

/** The kinds of entry of a text view's long-press list (the type of its ListItem2). */
public final class ListItemKind {

    public static final int COPY = 1;

    private ListItemKind() {
    }
}
