package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: the locale its resources use, which may differ from the system's.
 */
public final class LocaleUtil {

    private static Locale sLastLocale;

    private LocaleUtil() {
    }

    public static Locale getSystemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        return config.getLocales().isEmpty() ? Locale.getDefault() : config.getLocales().get(0);
    }

    public static Locale getAppLocale() {
        Configuration config = ResourceUtils.getResources().getConfiguration();
        return config.getLocales().isEmpty() ? getSystemLocale() : config.getLocales().get(0);
    }

    public static Locale getLocale() {
        return getAppLocale();
    }

    /** The language code, with the region for Chinese ("zh_CN", "zh_TW"). */
    public static String getCurrentLanguage() {
        Locale locale = getAppLocale();
        return "zh".equals(locale.getLanguage()) ? locale.getLanguage() + "_" + locale.getCountry() : locale.getLanguage();
    }

    public static boolean isEnglish() {
        return "en".equals(getAppLocale().getLanguage());
    }

    /** The app speaks Chinese and English. */
    public static boolean isLanguageSupported() {
        String language = getAppLocale().getLanguage();
        return "zh".equals(language) || "en".equals(language);
    }

    /** Whether the app's locale changed since the last call. */
    public static boolean getLocaleStateChanged() {
        Locale now = getAppLocale();
        boolean changed = sLastLocale != null && !sLastLocale.equals(now);
        sLastLocale = now;
        return changed;
    }
}
