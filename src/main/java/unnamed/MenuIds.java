package unnamed;

/** The item ids of the flows' menu entries. */
public final class MenuIds {

    public static final int CREATE_WEB_PAGE = 1;

    private MenuIds() {
    }
}
