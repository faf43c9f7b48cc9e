package com.tencent.wework.foundation.logic;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/** One signed-in account: its user, its enterprise and the services that work on its data. */
public class Profile {

    private final ServiceManager serviceManager = new ServiceManager();
    private final ProfileSettings settings = new ProfileSettings(this);

    private long vid;
    private JSONObject user = new JSONObject();
    private JSONObject corp = new JSONObject();
    private Corpinfo.CorpConfig corpInfo = new Corpinfo.CorpConfig();
    private boolean loaded;

    /** The profile in use now. */
    public static Profile getInstance() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile();
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    /** The settings of this account, kept by the server. */
    public ProfileSettings getSettings() {
        return settings;
    }

    /** The signed-in user's vid, 0 for no account. */
    public long vid() {
        return vid;
    }

    /** The profile's handle in the foundation: its user's vid (no native layer holds it here). */
    public long getNativeHandle() {
        return vid;
    }

    /** Whether loading this profile has finished. */
    public boolean isLoad() {
        return loaded;
    }

    /** The folder of this account's own files. */
    public String path() {
        Context context = Application.getInstance().getContext();
        File root = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        File dir = new File(new File(root, "profiles"), String.valueOf(vid));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The enterprise's info and configuration as loaded with the profile. */
    public Corpinfo.CorpConfig getCorpInfo() {
        return corpInfo;
    }

    /** Reads the enterprise's info and configuration from the server again. */
    public Corpinfo.CorpConfig refreshCorpInfo() {
        if (vid != 0L) {
            corp = AccountServer.corp();
            corpInfo = toCorpConfig(corp);
        }
        return corpInfo;
    }

    /**
     * The signed-in user's account info: their vid as uin, their enterprise, and each field of
     * the message that the server's record of the user names.
     */
    public Common.UserInfo getUserInfo() {
        Common.UserInfo info = new Common.UserInfo();
        info.uin = vid;
        info.corpid = corp.optLong("corpId", 0L);
        fill(info, user);
        return info;
    }

    /** The server's configuration of the app. */
    public WwAllconfig.systemconfig GetSystemInfo() {
        WwAllconfig.systemconfig config = new WwAllconfig.systemconfig();
        fill(config, AccountServer.systemInfo());
        return config;
    }

    /** A number of the server's system configuration, 0 when it has none. */
    public int GetSystemInfoIntValueByKey(String key) {
        return AccountServer.systemInfo().optInt(key, 0);
    }

    /** A text of the server's system configuration, "" when it has none. */
    public String GetSystemInfoStringValueByKey(String key) {
        return AccountServer.systemInfo().optString(key, "");
    }

    /** A number of the enterprise's configuration, 0 when it has none. */
    public int GetCorpInfoIntValueByKey(String key) {
        JSONObject config = corp.optJSONObject("config");
        return config == null ? 0 : config.optInt(key, 0);
    }

    /** Whether the user still has to confirm the enterprise's security terms. */
    public boolean ProfileNeedSoc() {
        return user.optBoolean("needSoc", false);
    }

    /** The user has confirmed the enterprise's security terms. */
    public void ProfileDoneSoc() {
        AccountServer.confirmSoc(vid);
    }

    /** Loading has finished, whether or not an account was signed in. */
    void markLoaded() {
        loaded = true;
    }

    void load(JSONObject user, JSONObject corp) {
        this.vid = user.optLong("vid", 0L);
        this.user = user;
        this.corp = corp;
        this.corpInfo = toCorpConfig(corp);
        this.loaded = true;
        settings.UpdateFromServer();
    }

    /**
     * The enterprise as the server keeps it, as a message: its id, names and logo, and each
     * option of its "config" whose name is a field of the message.
     */
    static Corpinfo.CorpConfig toCorpConfig(JSONObject corp) {
        Corpinfo.CorpConfig config = new Corpinfo.CorpConfig();
        config.id = corp.optLong("corpId", 0L);
        config.name = corp.optString("name", "");
        config.logo = corp.optString("logo", "");
        config.description = corp.optString("description", "");
        fill(config, corp.optJSONObject("config"));
        return config;
    }

    /** The enterprise's info as the server keeps it: names at the top, the options under "config". */
    static JSONObject toJson(Corpinfo.CorpConfig config) {
        JSONObject corp = new JSONObject();
        JSONObject options = new JSONObject();
        try {
            corp.put("corpId", config.id).put("name", config.name).put("description", config.description)
                    .put("logo", config.logo).put("config", options);
            for (Field field : Corpinfo.CorpConfig.class.getFields()) {
                Class<?> type = field.getType();
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || corp.has(field.getName()) || field.getName().equals("id")
                        || !(type == boolean.class || type == int.class || type == long.class || type == String.class)) {
                    continue;
                }
                options.put(field.getName(), field.get(config));
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return corp;
    }

    /** Sets each field of the message that the options name to the option's value. */
    static void fill(MessageNano message, JSONObject options) {
        for (Iterator<String> it = options == null ? null : options.keys(); it != null && it.hasNext(); ) {
            String key = it.next();
            Field field;
            try {
                field = message.getClass().getField(key);
            } catch (NoSuchFieldException e) {
                continue;
            }
            try {
                if (field.getType() == boolean.class) {
                    field.setBoolean(message, options.optBoolean(key));
                } else if (field.getType() == int.class) {
                    field.setInt(message, options.optInt(key));
                } else if (field.getType() == long.class) {
                    field.setLong(message, options.optLong(key));
                } else if (field.getType() == String.class) {
                    field.set(message, options.optString(key));
                } else if (field.getType() == int[].class && options.optJSONArray(key) != null) {
                    int[] values = new int[options.optJSONArray(key).length()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = options.optJSONArray(key).optInt(i);
                    }
                    field.set(message, values);
                } else if (field.getType() == byte[].class) {
                    field.set(message, options.optString(key).getBytes(StandardCharsets.UTF_8));
                } else if (field.getType().isArray() && MessageNano.class.isAssignableFrom(field.getType().getComponentType())
                        && options.optJSONArray(key) != null) {
                    Object values = java.lang.reflect.Array.newInstance(field.getType().getComponentType(), options.optJSONArray(key).length());
                    for (int i = 0; i < options.optJSONArray(key).length(); i++) {
                        MessageNano inner = (MessageNano) field.getType().getComponentType().getDeclaredConstructor().newInstance();
                        fill(inner, options.optJSONArray(key).optJSONObject(i));
                        java.lang.reflect.Array.set(values, i, inner);
                    }
                    field.set(message, values);
                } else if (MessageNano.class.isAssignableFrom(field.getType()) && options.optJSONObject(key) != null) {
                    MessageNano inner = (MessageNano) field.getType().getDeclaredConstructor().newInstance();
                    fill(inner, options.optJSONObject(key));
                    field.set(message, inner);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(key, e);
            }
        }
    }

    /** The signed-in user as the server keeps it. */
    public JSONObject user() {
        return user;
    }

    /** The enterprise of the signed-in user as the server keeps it. */
    public JSONObject corp() {
        return corp;
    }
}
