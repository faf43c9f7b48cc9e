package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.standin.AccountServer;

/**
 * The settings of the user across the enterprises (the Common cMD... settings), which the server
 * keeps for the user's gid: a change is sent to the server at once.
 */
public class GrandSettingService {

    private static final GrandSettingService INSTANCE = new GrandSettingService();

    private final GlobalSettings global = new GlobalSettings();
    private long loadedFor;

    public static GrandSettingService getService() {
        return INSTANCE;
    }

    /** The message kept under the setting, or null. */
    public synchronized <T extends MessageNano> T getValue(Extension<Common.GlobalSetting, T> key) {
        loadIfAnotherUser();
        return global.get(key);
    }

    /** Keeps the message under the setting and sends it to the server. */
    public synchronized <T extends MessageNano> void setValue(Extension<Common.GlobalSetting, T> key, T value) {
        loadIfAnotherUser();
        global.set(key, value);
        long gid = gid();
        if (gid != 0L) {
            AccountServer.setGrandSetting(gid, global.toText());
        }
    }

    /** Reads the settings the server keeps again; tells the callback 0 when done. */
    public synchronized void UpdateFromServer(ICommonResultCallback callback) {
        loadedFor = gid();
        global.load(loadedFor == 0L ? "" : AccountServer.grandSetting(loadedFor));
        if (callback != null) {
            callback.onResult(0);
        }
    }

    private void loadIfAnotherUser() {
        if (gid() != loadedFor) {
            UpdateFromServer(null);
        }
    }

    private static long gid() {
        Profile profile = Profile.getInstance();
        return profile.vid() == 0L ? 0L : profile.user().optLong("gid", profile.vid());
    }
}
