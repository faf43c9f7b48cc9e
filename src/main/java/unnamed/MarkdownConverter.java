/*
 * Prepares markdown text and renders it into a styled Spanned for a TextView. toSpanned reads
 * style colors from ISetting and runs three text passes in a fixed order. First, newlines inside
 * backtick code spans become "_nl_". Next, quote lines are merged and given hard breaks. Last,
 * newlines inside font color tags become "-nl-", and the text goes to SpannedRenderer. Code spans
 * go first so that the line-by-line quote pass sees each snippet as one line.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.tencent.wework.setting.api.ISetting;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownConverter {
    /**
     * Each match is at least one character between backticks, matched lazily. replace swaps every
     * copy of that snippet text, so a repeated snippet is handled at its first match.
     */
    private static String replaceCodeNewlines(String str) {
        String ret = new String(str);
        try {
            Matcher matcher = Pattern.compile("`([\\s\\S]+?)`").matcher(str);
            while (matcher.find()) { // 在匹配范围内
                String codesnippet = matcher.group(0);
                ret = ret.replace(codesnippet, codesnippet.replaceAll("\n", "_nl_"));
            }
        } catch (Throwable e) {
            return ret;
        }
        return ret;
    }

    /**
     * Every output line ends with three spaces and a newline, a markdown hard break. A line that
     * starts with optional whitespace and ">" opens a quote, the non-blank lines after it get a
     * ">" prefix, and a blank line ends the quote. So "> a\nb\n\nc" becomes "> a   \n>b   \n   \nc
     * \n". If reading fails, the whole input is appended after whatever was already built.
     */
    private static String convertQuoteLines(String val) {

        StringBuilder res = new StringBuilder();
        try {
            BufferedReader bufReader = new BufferedReader(new StringReader(val));
            String line = null;
            boolean mMultiLine = false;
            String reg = "^\\s*>([\\s\\S]*?)";
            Pattern pattern = Pattern.compile(reg);
            while ((line = bufReader.readLine()) != null) {
                if (pattern.matcher(line).find()) {
                    mMultiLine = true;
                    line += "   \n";
                    res.append(line);
                } else {
                    if (line.trim().length() < 1) {
                        res.append("   \n");
                        mMultiLine = false;
                    } else if (mMultiLine) {
                        line = ">" + line; // 将多行的引用合并成一个引用
                        line += "   \n";
                        res.append(line);
                    } else {
                        line += "   \n";
                        res.append(line);
                    }
                }
            }
        } catch (Throwable ignored) {
            res.append(val);
        }
        return res.toString();
    }

    private static String replaceFontNewlines(String str) {
        String ret = new String(str);
        try {
            // Group 2 is the tag's inner text. This pass runs after convertQuoteLines, so a body
            // that spans several lines holds "   \n" sequences, and their newlines become "-nl-".
            Pattern pattern = Pattern.compile("<\\s*font\\s*color\\s*=\\s*(?:'|\"|\\s*)(.*?)(?:'|\"|\\s*)\\s*>([\\s\\S]*?)<\\s*/\\s*font\\s*>");
            Matcher matcher = pattern.matcher(str);
            while (matcher.find()) { // 在匹配范围内
                String matchFont = matcher.group(2);
                ret = ret.replace(matchFont, matchFont.replaceAll("\n", "-nl-"));
            }
        } catch (Throwable e) {
            return ret;
        }
        return ret;
    }

    /**
     * Prefixes "#" to the style value stored under the key and parses it as a color. The default
     * color below uses the key mrkdwn_color_dft.
     */
    public static int getMarkdownColor(String color) {
        StringBuilder value = new StringBuilder();
        value.append("#").append(ISetting.get().getMarkDownStyle(color));
        return ColorUtil.parseColor(value.toString());
    }

    public static int getMarkdownDefaultColor() {
        StringBuilder value = new StringBuilder();
        value.append("#").append(ISetting.get().getMarkDownStyle("mrkdwn_color_dft"));
        return ColorUtil.parseColor(value.toString());
    }

    /**
     * Returns true as soon as one line matches, so a pattern that spans lines is not found. Any
     * exception gives false. The shared matcher is reset to each line before find.
     */
    public static boolean containsMarkdownPattern(final String message) {
        try {
            BufferedReader bufReader = new BufferedReader(new StringReader(message));

            Matcher matcher = MarkdownPatterns.markdownMatcher;

            String line = null;
            while ((line = bufReader.readLine()) != null) {
                matcher.reset(line);
                if (matcher.find()) {
                    return true;
                }
            }
        } catch (Throwable ignored) {


        }
        return false;
    }

    public static Spanned toSpanned(String data, TextView label, Html.ImageGetter imgGetter, MarkdownLinkHandler linkHandler, MarkdownClickHandler markdownClickHandler, boolean isCompress) {
        MarkdownStyle mdSt = new MarkdownStyle();
        mdSt.commentColor = getMarkdownColor("mrkdwn_color_comment");
        mdSt.infoColor = getMarkdownColor("mrkdwn_color_info");
        mdSt.warningColor = getMarkdownColor("mrkdwn_color_warning");
        mdSt.codeColor = getMarkdownColor("mrkdwn_sys_color_code");
        mdSt.codeBackgroundColor = getMarkdownColor("mrkdwn_sys_color_code_bkgd");
        mdSt.codeBorderColor = getMarkdownColor("mrkdwn_sys_color_code_brdr");
        mdSt.blueColor = getMarkdownColor("mrkdwn_sys_color_blue");
        //md默认字体颜色
        mdSt.defaultColor = getMarkdownDefaultColor();
        String disPlayContent = replaceFontNewlines(convertQuoteLines(replaceCodeNewlines(data)));
        // isCompress selects renderCompressed over render; fromMarkdown always takes the
        // uncompressed path.
        if (isCompress) {
            return SpannedRenderer.renderCompressed(disPlayContent, label, imgGetter, mdSt, linkHandler, markdownClickHandler);
        } else {
            return SpannedRenderer.render(disPlayContent, label, imgGetter, mdSt, linkHandler, markdownClickHandler);
        }
    }

    public static Spanned fromMarkdown(String data, TextView label, Html.ImageGetter imgGetter, MarkdownLinkHandler linkHandler, MarkdownClickHandler markdownClickHandler) {
        return toSpanned(data, label, imgGetter, linkHandler, markdownClickHandler, false);
    }
}
