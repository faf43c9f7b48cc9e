// Stands in for com.tencent.mm.plugin.shortcut.WxShortcutManager of the mm shortcut plugin (not
// served): adds or removes a home-screen shortcut described by the intent extras.
package com.tencent.mm.plugin.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import java.util.Collections;

public final class WxShortcutManager {
    public static final WxShortcutManager INSTANCE = new WxShortcutManager();

    public static final int TYPE_ADD = 1;
    public static final int TYPE_REMOVE = 2;

    private WxShortcutManager() {
    }

    /**
     * data carries Intent.EXTRA_SHORTCUT_INTENT and Intent.EXTRA_SHORTCUT_NAME; the name is also
     * the shortcut's id. Returns whether the launcher took the request.
     */
    public boolean handleShortcutAction(Context context, int shortcutType, Intent data) {
        if (context == null || data == null || Build.VERSION.SDK_INT < 26) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (manager == null || name == null) {
            return false;
        }
        if (shortcutType == TYPE_ADD) {
            Intent target = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            if (target == null || !manager.isRequestPinShortcutSupported()) {
                return false;
            }
            if (target.getAction() == null) {
                target.setAction(Intent.ACTION_VIEW);
            }
            ShortcutInfo info = new ShortcutInfo.Builder(context, name).setShortLabel(name).setIntent(target).build();
            return manager.requestPinShortcut(info, null);
        }
        if (shortcutType == TYPE_REMOVE) {
            manager.disableShortcuts(Collections.singletonList(name));
            return true;
        }
        return false;
    }
}
