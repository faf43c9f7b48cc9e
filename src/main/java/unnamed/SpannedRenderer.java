package unnamed;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws the markdown of a message (as MarkdownConverter prepares it) as styled text: headings,
 * quotes, bold text, links, inline code and coloured font tags, in the colours of the style.
 * The compressed form puts everything on one line, for summaries.
 */
public final class SpannedRenderer {

    private static final Pattern HEADING = Pattern.compile("^\\s*(#{1,6})\\s+(.*)$");
    private static final Pattern QUOTE = Pattern.compile("^\\s*>(.*)$");
    private static final Pattern INLINE = Pattern.compile(
            "`([^`]+)`"
                    + "|\\*\\*(.+?)\\*\\*"
                    + "|\\[([^\\]]*)\\]\\(([^)]*)\\)"
                    + "|<\\s*font\\s*color\\s*=\\s*(?:'|\"|\\s*)(.*?)(?:'|\"|\\s*)\\s*>([\\s\\S]*?)<\\s*/\\s*font\\s*>");

    private SpannedRenderer() {
    }

    public static Spanned render(String text, TextView label, Html.ImageGetter imgGetter, MarkdownStyle style,
                                 MarkdownLinkHandler linkHandler, MarkdownClickHandler clickHandler) {
        return render(text, label, style, linkHandler, clickHandler, false);
    }

    public static Spanned renderCompressed(String text, TextView label, Html.ImageGetter imgGetter, MarkdownStyle style,
                                           MarkdownLinkHandler linkHandler, MarkdownClickHandler clickHandler) {
        return render(text, label, style, linkHandler, clickHandler, true);
    }

    private static Spanned render(String text, TextView label, MarkdownStyle style, MarkdownLinkHandler linkHandler,
                                  final MarkdownClickHandler clickHandler, boolean compressed) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        String[] lines = (text == null ? "" : text).split("\n", -1);
        String lineBreak = compressed ? " " : "\n";
        for (int i = 0; i < lines.length; i++) {
            // MarkdownConverter ends every line with three spaces (a hard line break).
            String line = lines[i].replaceAll("\\s+$", "");
            if (i == lines.length - 1 && line.isEmpty()) {
                break;
            }
            if (out.length() > 0) {
                out.append(lineBreak);
            }
            int start = out.length();
            Matcher heading = HEADING.matcher(line);
            Matcher quote = QUOTE.matcher(line);
            if (heading.matches()) {
                appendInline(out, heading.group(2), style, linkHandler, lineBreak);
                out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!compressed) {
                    float size = 1.0f + 0.1f * (7 - heading.group(1).length());
                    out.setSpan(new RelativeSizeSpan(size), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (quote.matches()) {
                appendInline(out, quote.group(1).trim(), style, linkHandler, lineBreak);
                out.setSpan(new ForegroundColorSpan(style.commentColor), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!compressed) {
                    out.setSpan(new QuoteSpan(style.commentColor), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                appendInline(out, line, style, linkHandler, lineBreak);
            }
        }
        if (label != null) {
            if (linkHandler != null) {
                label.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (clickHandler != null) {
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickHandler.onClick(view);
                    }
                });
            }
        }
        return out;
    }

    /** Appends one line's text with its inline marks drawn; text without a colour of its own gets the default. */
    private static void appendInline(SpannableStringBuilder out, String text, MarkdownStyle style,
                                     final MarkdownLinkHandler linkHandler, String lineBreak) {
        Matcher matcher = INLINE.matcher(text);
        int last = 0;
        while (matcher.find()) {
            appendColored(out, text.substring(last, matcher.start()), style.defaultColor);
            int start = out.length();
            if (matcher.group(1) != null) {
                out.append(matcher.group(1).replace("_nl_", lineBreak));
                out.setSpan(new ForegroundColorSpan(style.codeColor), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                out.setSpan(new BackgroundColorSpan(style.codeBackgroundColor), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (matcher.group(2) != null) {
                appendColored(out, matcher.group(2), style.defaultColor);
                out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (matcher.group(3) != null) {
                final String url = matcher.group(4).trim();
                out.append(matcher.group(3).isEmpty() ? url : matcher.group(3));
                out.setSpan(new ForegroundColorSpan(style.blueColor), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (linkHandler != null) {
                    out.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            linkHandler.onLinkClick(url);
                        }
                    }, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                appendColored(out, matcher.group(6).replace("-nl-", lineBreak), fontColor(matcher.group(5), style));
            }
            last = matcher.end();
        }
        appendColored(out, text.substring(last), style.defaultColor);
    }

    private static void appendColored(SpannableStringBuilder out, String text, int color) {
        int start = out.length();
        out.append(text);
        if (out.length() > start) {
            out.setSpan(new ForegroundColorSpan(color), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The colour a font tag names: info, comment or warning; any other name keeps the default. */
    private static int fontColor(String name, MarkdownStyle style) {
        switch (name.trim()) {
            case "info":
                return style.infoColor;
            case "comment":
                return style.commentColor;
            case "warning":
                return style.warningColor;
            default:
                return style.defaultColor;
        }
    }
}
