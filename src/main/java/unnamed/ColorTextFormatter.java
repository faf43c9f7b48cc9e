package unnamed;

import android.content.Intent;
import android.text.TextUtils;

/**
 * Coloured and linked text written as HTML for Html.fromHtml.
 */
public final class ColorTextFormatter {

    /** The colour of highlighted words. */
    private static final String HIGHLIGHT = "#1E6FFF";

    private ColorTextFormatter() {
    }

    /** The text, escaped, in the highlight colour. */
    public static String colorText(String text) {
        return "<font color=\"" + HIGHLIGHT + "\">" + TextUtils.htmlEncode(text == null ? "" : text) + "</font>";
    }

    public static String highlight(String text) {
        return colorText(text);
    }

    public static String format(String text) {
        return colorText(text);
    }

    /** The text as a link to itself. */
    public static String formatLink(String text) {
        String t = TextUtils.htmlEncode(text == null ? "" : text);
        return "<a href=\"" + t + "\">" + t + "</a>";
    }

    /** The content as a link to the intent link (scheme and style are unused). */
    public static String formatIntentLink(String scheme, String link, int style, String content) {
        return "<a href=\"" + TextUtils.htmlEncode(link == null ? "" : link) + "\">"
                + TextUtils.htmlEncode(content == null ? "" : content) + "</a>";
    }

    /** The link that the intent's data names, "" when it names none. */
    public static String getHref(Intent intent) {
        return intent == null || intent.getData() == null ? "" : intent.getData().toString();
    }

    /** Highlight text sent as bytes (UTF-8), in the highlight colour. */
    public static String parseHighlight(byte[] text) {
        return colorText(text == null ? "" : new String(text, java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Whether a scanned address with this host may be opened: it may when it has a host; else a
     * dialog says it cannot, and the listener hears its button.
     */
    public static boolean checkHost(android.content.Context context, String host, android.content.DialogInterface.OnClickListener listener) {
        if (!android.text.TextUtils.isEmpty(host)) {
            return true;
        }
        DialogHelper.showDialog(context, null, ResourceUtils.getString(com.tencent.wework.R.string.scan_host_invalid),
                ResourceUtils.getString(2131823994), null, listener);
        return false;
    }
}
