package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/** Opens what the tool panel's items name: an app, or the task brought forward for a conversation. */
public final class ToolPanelLauncher {

    public static final ToolPanelLauncher instance = new ToolPanelLauncher();

    private ToolPanelLauncher() {
    }

    /** The picture of the task the panel covers while it opens; none is taken here. */
    public Bitmap getCoverBitmap() {
        return null;
    }

    public void reportClick(View view) {
        Logger2.d("ToolPanelLauncher", "reportClick", view);
    }

    /** Opens the app's page from the screen of context. */
    public void openApp(Context context, AppItem2 appItem, long conversationId) {
        if (context instanceof Activity) {
            AppListManager.jumpToAppPage((Activity) context, appItem, 0);
        }
    }

    /** Brings forward the task last opened from the conversation. */
    public void openTask(Context context, long reportId, long conversationId) {
        TaskListManager.instance.getTaskStack().moveLastTaskToFront(context, conversationId);
    }
}
