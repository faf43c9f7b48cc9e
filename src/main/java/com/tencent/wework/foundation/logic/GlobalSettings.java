package com.tencent.wework.foundation.logic;

import android.util.Base64;

import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.Common;

/**
 * The numbered settings (Common.cMD...): each a message kept as an extension of one
 * Common.GlobalSetting, which the server stores as text (base64 of its bytes).
 */
final class GlobalSettings {

    private Common.GlobalSetting setting = new Common.GlobalSetting();

    synchronized <T extends MessageNano> T get(Extension<Common.GlobalSetting, T> key) {
        return setting.hasExtension(key) ? setting.getExtension(key) : null;
    }

    synchronized <T extends MessageNano> void set(Extension<Common.GlobalSetting, T> key, T value) {
        setting.setExtension(key, value);
    }

    synchronized String toText() {
        return Base64.encodeToString(MessageNano.toByteArray(setting), Base64.NO_WRAP);
    }

    /** Replaces the settings by those the text holds; empty text holds none. */
    synchronized void load(String text) {
        Common.GlobalSetting loaded = new Common.GlobalSetting();
        if (text != null && !text.isEmpty()) {
            try {
                MessageNano.mergeFrom(loaded, Base64.decode(text, Base64.NO_WRAP));
            } catch (InvalidProtocolBufferNanoException e) {
                throw new IllegalStateException("stored settings are not a GlobalSetting", e);
            }
        }
        setting = loaded;
    }
}
