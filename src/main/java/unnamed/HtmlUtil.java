package unnamed;

/**
 * Markup for message text that is shown through Html.fromHtml: highlighted words and links.
 */
public final class HtmlUtil {

    private HtmlUtil() {
    }

    /** The text, escaped, in the highlight colour. */
    public static String highlight(String text) {
        return ColorTextFormatter.highlight(text);
    }

    /** The content as a link to url (title and style are not shown). */
    public static String buildLink(String title, String url, int style, String content) {
        return ColorTextFormatter.formatIntentLink(title, url, style, content);
    }
}
