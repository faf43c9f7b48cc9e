package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public final class LinkifyCompat {

    /**
     * Sorts by start ascending; at equal starts the longer span comes first (end descending).
     */
    private static final Comparator<LinkSpec> COMPARATOR = new Comparator<LinkSpec>() {

        @Override
        public int compare(LinkSpec a, LinkSpec b) {
            if (a.start < b.start) {
                return -1;
            }

            if (a.start > b.start) {
                return 1;
            }

            if (a.end < b.end) {
                return 1;
            }

            if (a.end > b.end) {
                return -1;
            }

            return 0;
        }
    };

    /**
     *  An empty string array used to avoid allocations.
     */
    private static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Applies the scheme to the matched URL before creating the
     * {@link URLSpan}.
     */
    private static String applyPrefix(String deescalatedUrl, String[] prefixes, Matcher matcher, Linkify.TransformFilter filter) {
        // The transform filter runs before the prefix check, so its output is what gets a scheme.
        deescalatedUrl = filter == null ? deescalatedUrl : filter.transformUrl(matcher, deescalatedUrl);
        boolean prefixMatchesProtocol = false;
        for (int i = 0; i < prefixes.length; i++) {
            if (deescalatedUrl.regionMatches(true /* ignoreCase */, 0 /* toffset */,
                    prefixes[i], 0 /* ooffset */, prefixes[i].length())) {
                prefixMatchesProtocol = true;
                if (!deescalatedUrl.regionMatches(false /* ignoreCase */, 0 /* toffset */,
                        prefixes[i], 0 /* ooffset */, prefixes[i].length())) {
                    deescalatedUrl = prefixes[i] + deescalatedUrl.substring(prefixes[i].length());
                }

                break;
            }
        }

        if (!prefixMatchesProtocol) {
            // The default protocol is the first in the list.
            String foundPrefix = prefixes.length > 0 ? prefixes[0] : "";
            deescalatedUrl = foundPrefix + deescalatedUrl;
        }
        return deescalatedUrl;
    }

    /**
     * Creates a single link.
     */
    private static void addUrlSpan(String s, int start, int end, Spannable text) {
        URLSpan u = new URLSpan(s);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        text.setSpan(u, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Scans the text of the provided Spannable and turns all matches of the pattern
     * into clickable links.
     *
     * @param text the spannable on which to search for links
     * @param pattern the pattern to search in text
     * @param scheme the scheme will be added if @pattern does not match scheme.
     * If empty string is given, it will not be added.
     * @param matchFilter the filter to be called for each @pattern match for
     * further accept/reject decision. See {@link Linkify.MatchFilter}
     * @param transformFilter the filter to be called before matched text set
     * its link. See {@link Linkify.TransformFilter}.
     *
     * @return Whether at least one link is found and applied.
     */
    @SuppressLint("NewApi")
    public static boolean addLinks(Spannable text, Pattern pattern, String scheme,
                                   String[] matchSchemes, Linkify.MatchFilter matchFilter,
                                   Linkify.TransformFilter transformFilter) {
        // From API 28 the platform Linkify is used with the same arguments.
        if (isApi28OrLater()) {
            return Linkify.addLinks(text, pattern, scheme,
                    matchSchemes, matchFilter, transformFilter);
        }

        // A null scheme is treated as empty, which adds no prefix.
        if (scheme == null) scheme = "";
        final String[] schemes = matchSchemes != null ? matchSchemes : EMPTY_STRINGS;

        // prefixes[0] is the scheme, followed by matchSchemes. Locale.ROOT keeps the lowercasing
        // independent of the device locale; null entries become "".
        final String[] prefixes = new String[schemes.length + 1];
        prefixes[0] = scheme.toLowerCase(Locale.ROOT);
        for (int i = 0; i < schemes.length; i++) {
            final String scheme1 = schemes[i];
            prefixes[i + 1] = scheme1 == null ? "" : scheme1.toLowerCase(Locale.ROOT);
        }

        boolean hasMatches = false;
        // Adding spans does not change the characters, so match offsets stay valid while links are
        // set.
        Matcher m = pattern.matcher(text);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            boolean allowed = true;

            if (matchFilter != null) {
                allowed = matchFilter.acceptMatch(text, start, end);
            }

            if (allowed) {
                // The link covers the whole match, [start, end).
                String url = applyPrefix(m.group(0), prefixes, m, transformFilter);

                addUrlSpan(url, start, end, text);
                hasMatches = true;
            }
        }

        return hasMatches;
    }

    private static boolean isApi28OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /** Unit of offset ranges for Linkify */
    static class LinkSpec {
        int start;
        int end;
    }
}
