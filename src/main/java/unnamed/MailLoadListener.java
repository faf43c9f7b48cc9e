package unnamed;

/**
 * Told when a page of mail messages has loaded.
 */
public interface MailLoadListener {

    void onLoadFinished();
}
