package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The settings of one account. They are read from the server when the profile loads, changed
 * here, each change sent to the server as it is made, and all sent again by UploadToServer(). Named settings ("KEY_...") hold numbers
 * and flags; the settings of Common (cMD...) hold a message each.
 */
public class ProfileSettings {

    private static final String STARS = "contactStars";
    private static final String STARS_NEW = "contactStarsNew";
    private static final String GLOBAL = "globalSetting";
    private static final String REMIND_LATER = "remindSecondsLater";
    private static final String REMIND_MORNING = "remindSecMorning";
    private static final String REMIND_AFTERNOON = "remindSecAfternoon";

    private final Profile profile;
    private final JSONObject values = new JSONObject();
    private final GlobalSettings global = new GlobalSettings();

    ProfileSettings(Profile profile) {
        this.profile = profile;
    }

    /** The settings of the profile in use. */
    public static ProfileSettings getService() {
        return Profile.getInstance().getSettings();
    }

    /** Reads the settings that the server keeps for the account. */
    public synchronized void DoInitSetting() {
        UpdateFromServer();
    }

    /** Replaces the settings here by those the server keeps. */
    public synchronized void UpdateFromServer() {
        if (profile.vid() == 0L) {
            return;
        }
        JSONObject stored = AccountServer.settings(profile.vid());
        for (Iterator<String> it = stored.keys(); it.hasNext(); ) {
            String key = it.next();
            put(key, stored.opt(key));
        }
        global.load(values.optString(GLOBAL, ""));
    }

    /** Sends the settings here to the server, which keeps them for the account. */
    public synchronized void UploadToServer() {
        if (profile.vid() == 0L) {
            return;
        }
        AccountServer.uploadSettings(profile.vid(), values);
    }

    public synchronized boolean contains(String key) {
        return values.has(key);
    }

    public synchronized boolean getBool(String key) {
        return values.optBoolean(key, false);
    }

    public synchronized void setBool(String key, boolean value) {
        store(key, value);
    }

    public synchronized int getInt(String key) {
        return values.optInt(key, 0);
    }

    public synchronized void setInt(String key, int value) {
        store(key, value);
    }

    public boolean getValueBool(Extension<Common.GlobalSetting, Common.GlobalBool> key, boolean defaultValue) {
        Common.GlobalBool value = global.get(key);
        return value == null ? defaultValue : value.value;
    }

    public void setValueBool(Extension<Common.GlobalSetting, Common.GlobalBool> key, boolean value) {
        Common.GlobalBool bool = new Common.GlobalBool();
        bool.value = value;
        setValue(key, bool);
    }

    /** The language the user chose. */
    public void setValueGlobalLangType(Extension<Common.GlobalSetting, Common.GlobalInt> key, int languageType) {
        Common.GlobalInt value = new Common.GlobalInt();
        value.ivalue = languageType;
        setValue(key, value);
    }

    /** The message kept under the setting, or null. */
    public <T extends MessageNano> T getValue(Extension<Common.GlobalSetting, T> key) {
        return global.get(key);
    }

    public synchronized <T extends MessageNano> void setValue(Extension<Common.GlobalSetting, T> key, T value) {
        global.set(key, value);
        store(GLOBAL, global.toText());
    }

    /** Keeps the message under the setting, sends the settings to the server and tells the callback. */
    public <T extends MessageNano> void setValue(Extension<Common.GlobalSetting, T> key, T value, ICommonStringCallback callback) {
        setValue(key, value);
        UploadToServer();
        if (callback != null) {
            callback.onResult(0, "");
        }
    }

    /** The message kept under the setting, or defaultValue. */
    public <T extends MessageNano> T getValueNoThrow(Extension<Common.GlobalSetting, T> key, T defaultValue) {
        T value = global.get(key);
        return value == null ? defaultValue : value;
    }

    public <T extends MessageNano> void setValueNoThrow(Extension<Common.GlobalSetting, T> key, T value) {
        setValue(key, value);
    }

    /** Whether the user has starred the contact. */
    /** The user's remind postponing choices (0 where unset). */
    public synchronized RemindSetting getRemindSetting() {
        RemindSetting setting = new RemindSetting();
        setting.secondsLater = getInt(REMIND_LATER);
        setting.secMorning = getInt(REMIND_MORNING);
        setting.secAfternoon = getInt(REMIND_AFTERNOON);
        return setting;
    }

    /** Keeps the remind postponing choices, here and at the server. */
    public synchronized void setRemindSetting(RemindSetting setting) {
        setInt(REMIND_LATER, setting.secondsLater);
        setInt(REMIND_MORNING, setting.secMorning);
        setInt(REMIND_AFTERNOON, setting.secAfternoon);
    }

    public synchronized boolean isContactStar(long vid) {
        return contains(values.optJSONArray(STARS), vid);
    }

    /** Whether the user has starred the contact in the new star list. */
    public synchronized boolean isContactStarNew(long vid) {
        return contains(values.optJSONArray(STARS_NEW), vid);
    }

    public synchronized void setContactStar(long vid) {
        star(STARS, vid, true);
    }

    public synchronized void setContactUnStar(long vid) {
        star(STARS, vid, false);
    }

    public synchronized void setContactStarNew(long vid) {
        star(STARS_NEW, vid, true);
    }

    public synchronized void setContactUnStarNew(long vid) {
        star(STARS_NEW, vid, false);
    }

    /** The vids of the contacts that the user has starred. */
    public synchronized long[] getContactStarList() {
        JSONArray stars = values.optJSONArray(STARS);
        long[] list = new long[stars == null ? 0 : stars.length()];
        for (int i = 0; i < list.length; i++) {
            list[i] = stars.optLong(i);
        }
        return list;
    }

    /** Whether the user's rest time is running now. */
    public synchronized boolean isRelaxTime() {
        return getRelaxEndTime() > System.currentTimeMillis() / 1000L;
    }

    /** When the user's rest time ends, in seconds, 0 for none. */
    public synchronized int getRelaxEndTime() {
        return getInt("KEY_REST_TIME_OUT");
    }

    private void star(String list, long vid, boolean starred) {
        JSONArray old = values.optJSONArray(list);
        JSONArray stars = new JSONArray();
        for (int i = 0; old != null && i < old.length(); i++) {
            if (old.optLong(i) != vid) {
                stars.put(old.optLong(i));
            }
        }
        if (starred) {
            stars.put(vid);
        }
        store(list, stars);
    }

    private static boolean contains(JSONArray array, long vid) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the setting and sends it to the server, which keeps it for the account. */
    private void store(String key, Object value) {
        put(key, value);
        if (profile.vid() != 0L) {
            JSONObject change = new JSONObject();
            try {
                change.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(key, e);
            }
            AccountServer.uploadSettings(profile.vid(), change);
        }
    }

    private void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
