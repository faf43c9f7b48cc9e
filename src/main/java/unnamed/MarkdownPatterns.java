package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What makes a line markdown: a heading, bold text, a link, inline code, a quote or a coloured
 * font tag.
 */
public final class MarkdownPatterns {

    public static final Pattern MARKDOWN = Pattern.compile(
            "^\\s*#{1,6}\\s"
                    + "|\\*\\*.+?\\*\\*"
                    + "|\\[[^\\]]*\\]\\([^)]*\\)"
                    + "|`[^`]+`"
                    + "|^\\s*>"
                    + "|<\\s*font\\s+color\\s*=");

    /** One matcher for all callers: reset it on each line before find(). */
    public static final Matcher markdownMatcher = MARKDOWN.matcher("");

    private MarkdownPatterns() {
    }
}
