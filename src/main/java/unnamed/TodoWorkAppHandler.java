/*
 * Opens the calendar screen on its to-do list for the workbench to-do entry with id 10084,
 * building on AbstractWorkAppHandler. Both onClick and openDirect construct a to-do list parameter
 * with the value 2 and start the calendar activity for a result, using i as the request code. The
 * two differ only in the tab index they set, and both return false after the launch.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;

public class TodoWorkAppHandler extends AbstractWorkAppHandler {
    @Override
    public boolean onClick(Activity activity, AppItem2 appItem2, int i) {
        TodoListFragment_ToDoListParam toDoListParam = new TodoListFragment_ToDoListParam(2);
        // A click always opens the first tab, index 0.
        toDoListParam.tabIndex = 0;
        ResourceUtils.startActivityForResult(activity, i, IEnterprise.get().obtainIntent_CalendarActivity(activity, toDoListParam));
        // Returns false even though the calendar activity has been started.
        return false;
    }

    @Override
    protected int getLightIconRes() {
        return 2131234145;
    }

    @Override
    protected int getDarkIconRes() {
        return 2131234146;
    }

    @Override
    public long getAppId() {
        return 10084;
    }

    @Override
    public int getDefaultIconRes() {
        // Same resource as the dark variant, so the default icon matches the squared workbench
        // style.
        return 2131234146;
    }

    @Override
    public String getDefaultName() {
        return ResourceUtils.getString(2131823119);
    }

    @Override
    public int getTagIconRes() {
        return 2131236421;
    }

    @Override
    public boolean isRecommended() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return getDefaultName();
    }

    @Override
    public String getDescription() {
        return getDefaultName();
    }

    @Override
    public boolean openDirect(Activity activity, int i) {
        TodoListFragment_ToDoListParam toDoListParam = new TodoListFragment_ToDoListParam(2);
        // A direct open uses the tab index IEnterprise currently reports instead of forcing the
        // first tab.
        toDoListParam.tabIndex = IEnterprise.get().getCalendarTabIndex();
        ResourceUtils.startActivityForResult(activity, i, IEnterprise.get().obtainIntent_CalendarActivity(activity, toDoListParam));
        return false;
    }
}
