package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's store of local flags and settings on the device: one shared preference file, handed
 * out by getInstance(), plus the per-account flags (keyed by vid, gid or corp id) that the
 * screens read and set once.
 */
public class ActivationStore {
    private static final String FILE_NAME = "activation_store";
    private static ActivationStore sInstance;

    private final Store store = new Store();

    public static synchronized ActivationStore getInstance() {
        if (sInstance == null) {
            sInstance = new ActivationStore();
        }
        return sInstance;
    }

    public static ActivationStore instance() {
        return getInstance();
    }

    public static ActivationStore get() {
        return getInstance();
    }

    public Store getPreferences() {
        return store;
    }

    public Store getPrefs() {
        return store;
    }

    public Store getStorage() {
        return store;
    }

    public Store prefs() {
        return store;
    }

    private static Store store() {
        return getInstance().store;
    }

    /** Flags that a red dot is due on the entry named by key, for this account. */
    public static void markNeedShowRed(String key, long gid) {
        store().setBoolean(key + "_" + gid, true);
    }

    /** Clears the red dot on the entry named by key once it has been seen. */
    public static void saveFlag(String key, long gid) {
        store().setBoolean(key + "_" + gid, false);
    }

    /** True while the first-launch guide has not yet been shown to this account. */
    public static boolean isGuideNeeded(long gid) {
        return !store().getBoolean("key_guide_shown_" + gid, false);
    }

    public static void markGuideShown(long gid) {
        store().setBoolean("key_guide_shown_" + gid, true);
    }

    /** True until the personal card red point has been shown once to this user. */
    public static boolean isRedPointShown(long vid) {
        return !store().getBoolean("key_card_red_point_shown_" + vid, false);
    }

    public static void markRedPointShown(long vid) {
        store().setBoolean("key_card_red_point_shown_" + vid, true);
    }

    /** The business card type this user chose. */
    public static int load(long vid) {
        return store().getInt("key_card_type_" + vid, 0);
    }

    public static void save(int cardType, long vid) {
        store().setInt("key_card_type_" + vid, cardType);
    }

    public static int loadCardId(int defValue, long vid) {
        return store().getInt("key_card_id_" + vid, defValue);
    }

    public static void saveCardId(int cardId, long vid) {
        store().setInt("key_card_id_" + vid, cardId);
    }

    /** True until the activation of this user has been reported once. */
    public static boolean shouldReportActivation(long vid) {
        return !store().getBoolean("key_activation_reported_" + vid, false);
    }

    public static void markActivationReported(long vid) {
        store().setBoolean("key_activation_reported_" + vid, true);
    }

    /** Records the activation state of this user. */
    public static void saveActivation(int state, long vid) {
        store().setInt("key_activation_" + vid, state);
    }

    /** True if this user is flagged as restricted on this device. */
    public static boolean isVidFlagged(long vid) {
        return store().getBoolean("key_vid_flag_" + vid, false);
    }

    /** True once the corp's missing industry info has been asked for. */
    public static boolean isCorpFlagged(long corpId) {
        return store().getBoolean("key_corp_flag_" + corpId, false);
    }

    public static boolean isAccountFlagSet(boolean defValue, long gid) {
        return store().getBoolean("key_account_flag_" + gid, defValue);
    }

    /** How the user signed in last, as stored at sign-in; 0 when not known. */
    public static int getLoginType() {
        return store().getInt("key_login_type", 0);
    }

    /** True when the app runs in its reduced mode. */
    public static boolean isLiteMode() {
        return store().getBoolean("key_lite_mode", false);
    }

    /** When the like card list was last read, in epoch seconds. */
    public static int getLikeCardReadTime() {
        return store().getInt("key_like_card_read_time", 0);
    }

    public static void setLikeCardReadTime(int time) {
        store().setInt("key_like_card_read_time", time);
    }

    /** The preference file behind the store. */
    public static class Store extends PreferenceEditor implements IPreferenceStorage {
        public Store() {
            super(null);
        }

        private SharedPreferences sp() {
            return ResourceUtils.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }

        @Override
        protected SharedPreferences prefs() {
            return sp();
        }

        public SharedPreferences.Editor edit() {
            return sp().edit();
        }

        public boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        public int getInt(String key) {
            return getInt(key, 0);
        }

        public long getLong(String key) {
            return getLong(key, 0L);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return sp().getBoolean(key, defValue);
        }

        @Override
        public int getInt(String key, int defValue) {
            return sp().getInt(key, defValue);
        }

        @Override
        public long getLong(String key, long defValue) {
            return sp().getLong(key, defValue);
        }

        public float getFloat(String key, float defValue) {
            return sp().getFloat(key, defValue);
        }

        /** The stored text, or "" when there is none. */
        @Override
        public String getString(String key) {
            return sp().getString(key, "");
        }

        @Override
        public String getString(String key, String defValue) {
            return sp().getString(key, defValue);
        }

        /** A copy of the stored set, so the caller may change it and store it back. */
        public Set<String> getStringSet(String key, Set<String> defValue) {
            Set<String> value = sp().getStringSet(key, null);
            return value == null ? defValue : new HashSet<>(value);
        }

        @Override
        public void setBoolean(String key, boolean value) {
            sp().edit().putBoolean(key, value).apply();
        }

        @Override
        public void setInt(String key, int value) {
            sp().edit().putInt(key, value).apply();
        }

        @Override
        public void setLong(String key, long value) {
            sp().edit().putLong(key, value).apply();
        }

        public void setFloat(String key, float value) {
            sp().edit().putFloat(key, value).apply();
        }

        @Override
        public void setString(String key, String value) {
            sp().edit().putString(key, value).apply();
        }

        public void setStringSet(String key, Set<String> value) {
            sp().edit().putStringSet(key, value).apply();
        }
    }
}
