/*
 * Queues activity PendingIntents in a static list to send later, and routes shortcut actions to
 * WxShortcutManager unless a subclass blocks the shortcut type.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.plugin.shortcut.WxShortcutManager;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class ShortcutHandler {
    private static LinkedList<PendingIntent> pendingIntents = new LinkedList();

    public static void flushPendingIntents() {
        LinkedList<PendingIntent> pindings = pendingIntents;
        // The list is swapped before sending, so intents queued while sending wait for the next
        // flush; a failed send is ignored and the rest still go.
        pendingIntents = new LinkedList();
        Iterator it = pindings.iterator();
        while (it.hasNext()) {
            try {
                ((PendingIntent) it.next()).send();
            } catch (Throwable th) {
            }
        }
    }

    public static void addPendingIntent(Context ctx, Intent it) {
        pendingIntents.add(PendingIntent.getActivity(ctx, 0, it, 1073741824));
    }

    protected abstract boolean shouldBlockShortcut(Context context, int shortcutType);

    public final boolean handleShortcutAction(Context context, int shortcutType, Intent data) {
        if (shouldBlockShortcut(context, shortcutType)) {
            return false;
        }
        return WxShortcutManager.INSTANCE.handleShortcutAction(context, shortcutType, data);
    }
}
