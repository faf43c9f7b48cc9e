package unnamed;

/**
 * Told which text was tapped when a link in a mail message is tapped.
 */
public interface LinkClickListener {

    void onLinkClick(String text);
}
