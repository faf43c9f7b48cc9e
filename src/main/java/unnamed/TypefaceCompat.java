/*
 * Builds Typeface objects from a resource font file, a set of font infos or a parsed font family,
 * delegating to a loader chosen once by SDK level in the static block. Results of the
 * resource-file and family paths go into a 16-entry LRU cache keyed by package, resource id and
 * style, which getCachedTypeface reads. createFromFontInfo bypasses the cache.
 */
package unnamed;

import static android.support.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build.VERSION;
import android.os.CancellationSignal;
import android.os.Handler;
import android.support.annotation.RestrictTo;

@RestrictTo(LIBRARY_GROUP)
public class TypefaceCompat {

    private static FontFamilyLoader sImpl;
    private static final android.util.LruCache<String, Typeface> sTypefaceCache;

    public static Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        // A null result is returned without caching, so a failed load is attempted again on the
        // next call.
        Typeface typeface = sImpl.loadFromResource(context, resources, id, path, style);
        if (typeface != null) {
            String key = createCacheKey(resources, id, style);
            sTypefaceCache.put(key, typeface);
        }

        return typeface;
    }

    public static Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractHelper.FontInfo[] fonts, int style) {
        return sImpl.loadFromFontInfo(context, cancellationSignal, fonts, style);
    }

    public static Typeface createFromFamilyResult(Context context, FontResourcesParser.FamilyResult result, Resources resources, int id, int style, ResourcesHelper.Callback fetcher, Handler handler, boolean isRequestFetch) {
        Typeface typeface;
        if (result instanceof FontResourcesParser.ProviderFamilyResult) {
            FontResourcesParser.ProviderFamilyResult providerResult = (FontResourcesParser.ProviderFamilyResult)result;
            // With a fetch request, fonts are fetched only when the provider result code is 0,
            // using the provider's timeout; without one, fetching happens only when no fetcher was
            // given, with timeout -1.
            boolean isFetchFonts = isRequestFetch;
            if (isRequestFetch) {
                isFetchFonts = providerResult.getResultCode() == 0;
            } else {
                isFetchFonts = fetcher == null;
            }

            int timeout;
            if (isRequestFetch) {
                timeout = providerResult.getTimeout();
            } else {
                timeout = -1;
            }

            typeface = FontsContractHelper.fetchFonts(context, providerResult.getFonts(), fetcher, handler, isFetchFonts, timeout, style);
        } else {
            // Results that are not from a provider are loaded directly, and any fetcher is told
            // the outcome asynchronously on the given handler, with code -3 on failure.
            typeface = sImpl.loadFromFamily(context, (FontResourcesParser.FamilyEntry)result, resources, style);
            if (fetcher != null) {
                if (typeface != null) {
                    fetcher.callbackSuccessAsync(typeface, handler);
                } else {
                    fetcher.callbackFailAsync(-3, handler);
                }
            }
        }

        // Uses the same key scheme as createFromResourcesFontFile, so either path fills the entry
        // that getCachedTypeface reads.
        if (typeface != null) {
            String key = createCacheKey(resources, id, style);
            sTypefaceCache.put(key, typeface);
        }

        return typeface;
    }

    public static Typeface getCachedTypeface(Resources resources, int id, int style) {
        return sTypefaceCache.get(createCacheKey(resources, id, style));
    }

    private static String createCacheKey(Resources resources, int id, int style) {
        StringBuilder sb = new StringBuilder();
        // Keys look like package-id-style: package "app", id 42 and style 1 give "app-42-1";
        // getResourcePackageName throws for an id the resources do not know.
        sb.append(resources.getResourcePackageName(id));
        sb.append("-");
        sb.append(id);
        sb.append("-");
        sb.append(style);
        return sb.toString();
    }

    static {
        // Checked from newest to oldest, so the first matching level wins; an API 24 or 25 device
        // whose API 24 loader is unavailable gets the file descriptor loader.
        if (VERSION.SDK_INT >= 28) {
            sImpl = new TypefaceCompatApi28Impl();
        } else if (VERSION.SDK_INT >= 26) {
            sImpl = new TypefaceCompatApi26Impl();
        } else if (VERSION.SDK_INT >= 24 && TypefaceCompatApi24Impl.isAvailable()) {
            sImpl = new TypefaceCompatApi24Impl();
        } else if (VERSION.SDK_INT >= 21) {
            sImpl = new FileDescriptorTypefaceCompat();
        } else {
            sImpl = new FontFamilyLoader();
        }

        sTypefaceCache = new android.util.LruCache<>(16);
    }
}
