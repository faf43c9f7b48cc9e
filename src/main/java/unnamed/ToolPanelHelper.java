package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/** Drives a tool panel shown over a list by a sideways drag. */
public interface ToolPanelHelper {

    /** The view behind the panel and the list under it. */
    void initBackground(View view, ListView listView);

    /** Takes a touch of the drag that opens (isTriggered) or closes the panel; answers whether it took it. */
    boolean handleGesture(MotionEvent ev, boolean isTriggered, int triggerDistance);

    void clear();

    void scheduleRefresh();

    boolean isEditable();

    void setEditable(boolean editable);

    boolean isShow();

    boolean hidePanel(boolean need);
}
