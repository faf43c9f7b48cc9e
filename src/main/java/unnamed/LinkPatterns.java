package unnamed;

import java.util.regex.Pattern;

/**
 * Markup that message text may carry: links and styled divs.
 */
public final class LinkPatterns {

    private LinkPatterns() {
    }

    /** A link with a double-quoted href: group 1 the link, group 2 the text. */
    public static final Pattern HTML_LINK = Pattern.compile("<a href=\"(.*?)\">(.*?)</a>", Pattern.DOTALL);

    /** A link with a single-quoted href: group 1 the link, group 2 the text. */
    public static final Pattern HTML_LINK_ALT = Pattern.compile("<a href='(.*?)'>(.*?)</a>", Pattern.DOTALL);

    /**
     * A styled div, in one of three forms: {@code <div class="c">t</div>} (class in group 1, text
     * in 2), {@code <div>t</div>} (text in 3), and {@code <div class=c>'t'</div>} or
     * {@code <div class=c>"t"</div>} (class in 4, text in 5 for single, 6 for double quotes).
     */
    public static final Pattern DIV_HTML_PATTERN = Pattern.compile(
            "<div class=\"([^\"]*)\">(.*?)</div>"
                    + "|<div>(.*?)</div>"
                    + "|<div class=([^\\s'\">]+)>(?:'(.*?)'|\"(.*?)\")</div>", Pattern.DOTALL);
}
