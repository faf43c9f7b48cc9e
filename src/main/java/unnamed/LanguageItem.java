package unnamed;

import java.util.Locale;

/**
 * One language the app can be shown in: its locale and its name as shown in the list.
 */
public class LanguageItem {
    public final Locale mLocale;
    public final String mDisplayName;

    public LanguageItem(Locale locale, String displayName) {
        this.mLocale = locale;
        this.mDisplayName = displayName;
    }
}
