package unnamed;

import android.content.Context;

/**
 * Holds the app-wide store of device preferences, and the per-user flags of the home-school
 * teacher guide kept in it (keyed by the user's vid).
 */
public final class AppPrefsHolder {

    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_CLASS_CARD_NOT_NEEDED = "home_school_class_card_not_needed_";
    private static final String KEY_GUIDE_DATA_LOADED = "home_school_guide_data_loaded_";

    private static AppPrefsHolder instance;

    private final PreferenceEditor preferences;

    private AppPrefsHolder(Context context) {
        this.preferences = new PreferenceEditor(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public static synchronized AppPrefsHolder getInstance() {
        if (instance == null) {
            instance = new AppPrefsHolder(ResourceUtils.getAppContext());
        }
        return instance;
    }

    public PreferenceEditor getPreferences() {
        return preferences;
    }

    /** The server said the user needs no class card: the guide is not offered again. */
    public static void setClassCardNotNeeded(boolean notNeeded, long vid) {
        getInstance().preferences.setBoolean(KEY_CLASS_CARD_NOT_NEEDED + vid, notNeeded);
    }

    public static boolean isGuideDisabled(long vid) {
        return getInstance().preferences.getBoolean(KEY_CLASS_CARD_NOT_NEEDED + vid, false);
    }

    /** The guide's data arrived once, so the guide was offered: it is not offered again. */
    public static void setGuideDataLoaded(boolean loaded, long vid) {
        getInstance().preferences.setBoolean(KEY_GUIDE_DATA_LOADED + vid, loaded);
    }

    public static boolean isGuideDismissed(long vid) {
        return getInstance().preferences.getBoolean(KEY_GUIDE_DATA_LOADED + vid, false);
    }
}
