package unnamed;

/**
 * Answer of the dialog that ends a share from another app: whether to leave for that app now.
 */
public interface ShareCloseCallback {
    void onResult(boolean closeNow);
}
