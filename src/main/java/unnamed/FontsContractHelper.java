package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.provider.FontRequest;
import android.provider.FontsContract;

/** Fonts that a font provider serves: the fonts it answers with, and loading them. */
public class FontsContractHelper {

    /** The reason given when no provider answers the request. */
    private static final int FAIL_REASON_PROVIDER_NOT_FOUND = -1;
    /** The reason given when the provider answers with no usable font. */
    private static final int FAIL_REASON_FONT_LOAD_ERROR = -3;

    /** A font file that a provider answered with. */
    public static class FontInfo {
        private final Uri uri;
        private final int weight;
        private final boolean italic;

        public FontInfo(Uri uri, int weight, boolean italic) {
            this.uri = uri;
            this.weight = weight;
            this.italic = italic;
        }

        public Uri getUri() {
            return uri;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }

    /**
     * Asks the request's provider for its fonts and loads the best for the style; the callback,
     * if any, hears the typeface or why there is none.
     */
    public static Typeface fetchFonts(Context context, FontRequest request, ResourcesHelper.Callback callback, Handler handler,
            boolean isBlockingFetch, int timeout, int style) {
        FontsContract.FontFamilyResult result;
        try {
            result = FontsContract.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            if (callback != null) {
                callback.callbackFailAsync(FAIL_REASON_PROVIDER_NOT_FOUND, handler);
            }
            return null;
        }
        FontsContract.FontInfo[] found = result.getFonts();
        FontInfo[] fonts = new FontInfo[found.length];
        for (int i = 0; i < found.length; i++) {
            fonts[i] = new FontInfo(found[i].getUri(), found[i].getWeight(), found[i].isItalic());
        }
        Typeface typeface = result.getStatusCode() == FontsContract.FontFamilyResult.STATUS_OK
                ? TypefaceCompat.createFromFontInfo(context, null, fonts, style) : null;
        if (callback != null) {
            if (typeface != null) {
                callback.callbackSuccessAsync(typeface, handler);
            } else {
                callback.callbackFailAsync(FAIL_REASON_FONT_LOAD_ERROR, handler);
            }
        }
        return typeface;
    }
}
