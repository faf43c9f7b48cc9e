package unnamed;

import android.content.Intent;

import com.tencent.wework.launch.api.ILaunch;

/**
 * Intents that bring the user to the main screen: as it is, on one of its tabs, or on the
 * enterprise page. The main screen comes to the top of its task; newTask starts it from outside an
 * activity, clearTask drops the screens that were above it.
 */
public class IntentFactory {

    public static Intent createMainIntent(boolean newTask, boolean clearTask) {
        Intent intent = new Intent(ResourceUtils.appContext, ILaunch.get().getWwMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /** The screen the app opens on: the main screen. */
    public static Intent createDefaultIntent(boolean newTask, boolean clearTask) {
        return createMainIntent(newTask, clearTask);
    }

    /** The main screen on the tab of this index. */
    public static Intent createTabIntent(boolean newTask, boolean clearTask, int tabIndex) {
        Intent intent = createMainIntent(newTask, clearTask);
        intent.putExtra("extra_key_tab_index", tabIndex);
        return intent;
    }

    /** The main screen on the enterprise page, at this page of it, with the scanner opened after when postScan. */
    public static Intent createEnterpriseIntent(boolean newTask, boolean clearTask, int page, boolean postScan) {
        Intent intent = createMainIntent(newTask, clearTask);
        intent.putExtra("extra_key_open_enterprise", true);
        intent.putExtra("extra_key_enterprise_page", page);
        intent.putExtra("extra_key_post_scan", postScan);
        return intent;
    }
}
