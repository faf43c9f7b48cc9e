package unnamed;

/**
 * Opens a link that was tapped in a markdown message.
 */
public interface MarkdownLinkHandler {

    void onLinkClick(String url);
}
