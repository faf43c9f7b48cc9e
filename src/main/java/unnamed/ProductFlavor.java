package unnamed;

/**
 * What kind of build this is. corpMailMode: a build whose mail is always the corporate mailbox.
 */
public final class ProductFlavor {

    public static boolean corpMailMode = false;

    private ProductFlavor() {
    }
}
