/*
 * Holds one shared panel state: a showing flag, the bound task id and the slide holder that this
 * class drives. updateForActivity chooses to hide, slide in or show the panel for each activity.
 * The top-bar methods add a task button only while the panel is showing and the activity's task is
 * listed with a count of two or more. moveLastTaskToFront stores a found task in mTaskId, and
 * moveBindTaskToFront reuses it later.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.web.api.IWeb
import com.tencent.wework.drawer.controller.DrawerBottom
import kotlin.LazyThreadSafetyMode

class ToolPanelFloatingHelper private constructor() {
    companion object {
        val INSTANT: ToolPanelFloatingHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ToolPanelFloatingHelper() }
    }

    private var mTaskId = 0
    /**
     * Set true only by showFloatingView with force, and cleared only when setFloatingVisible hides
     * an existing slide holder.
     */
    private var showing = false

    private var holder: SlideHolder? = null
    private var slideHolder: SlideHolder? = null

    fun onTaskIdUnset(taskId: Int) {}

    fun setTaskId(taskId: Int) {
        this.mTaskId = taskId
    }

    fun getTaskId() = mTaskId

    /**
     * Until this runs, slideHolder is null, so the show and hide methods do nothing.
     */
    fun setHolders(holder: SlideHolder, slideHolder: SlideHolder) {
        this.holder = holder
        this.slideHolder = slideHolder
    }

    fun applyTopBarButton(activity: Activity, topBar: TopBarView?) {
        // A task count of 1, for example, returns here without adding a button.
        if (showing && TaskListManager.instance.inTaskList(activity.taskId)) {
            if (TaskListManager.getTaskCount(activity, activity.taskId) < 2) return
            topBar?.let {
                if (!it.isSearchMode()) {
                    // A plain color background that equals the given color resource picks one
                    // icon, and every other background picks the other.
                    val bg = if (it.background is ColorDrawable) {
                        if ((it.background as ColorDrawable).color == ResourceUtils.getColor(2131101669)) {
                            ResourceUtils.getDrawable(2131236418)
                        } else ResourceUtils.getDrawable(2131236419)
                    } else ResourceUtils.getDrawable(2131236419)
                    it.setButton5(bg, "", DrawerClickListener)
                }
            }
        }
    }

    fun attachButtonToActivity(activity: Activity) {
        if (showing && TaskListManager.instance.inTaskList(activity.taskId)) {
            if (TaskListManager.getTaskCount(activity, activity.taskId) < 2) return
            // Known top bar ids first, then the tagged meeting top bar, then any top bar in the window
            val topBar = activity.findViewById<TopBarView>(2131304652)
                ?: activity.findViewById<TopBarView>(2131304619)
                ?: activity.findViewById<TopBarView>(2131304682)
                ?: activity.findViewById<TopBarView>(2131298917)
                ?: activity.findViewById<View>(android.R.id.content)
                    .findViewWithTag<TopBarView>("meeting_create_topbar")
                ?: ViewUtil.findView(activity.window?.decorView, TopBarView::class.java) as? TopBarView
            // No button is set when no top bar is found or the top bar is in search mode.
            topBar?.let {
                if (!it.isSearchMode()) {
                    val bg = if (it.background is ColorDrawable) {
                        if ((it.background as ColorDrawable).color == ResourceUtils.getColor(2131101669)) {
                            ResourceUtils.getDrawable(2131236418)
                        } else ResourceUtils.getDrawable(2131236419)
                    } else ResourceUtils.getDrawable(2131236419)
                    it.setButton5(bg, "", TopBarClickListener)
                }
            }
        }
    }

    fun getTaskTime(meetingId: Long): Long {
        val lastTaskId = TaskListManager.instance.findTaskId(meetingId)
        if (lastTaskId > 0) {
            return TaskListManager.instance.getTaskStartTime(lastTaskId)
        }
        return 0
    }

    fun moveBindTaskToFront(context: Context?) {
        if (context == null) return
        // DrawerBottom contexts are logged and skipped without moving any task.
        if (context is DrawerBottom) {
            Logger.log("ToolPanelFloatingHelper", "moveBindTaskToFront", "context is DrawerBottom")
            return
        }
        Logger.log("ToolPanelFloatingHelper", "moveBindTaskToFront", showing, mTaskId)
        // mTaskId starts at 0, so nothing moves until a positive id is set and the panel is
        // showing.
        if (showing && mTaskId > 0) {
            TaskListManager.instance.moveToFront(context, mTaskId)
        }
    }

    fun moveLastTaskToFront(context: Context?, meetingId: Long): Boolean {
        if (context == null) return false
        val lastTaskId = TaskListManager.instance.findTaskId(meetingId)
        // The task is brought forward, then tied to the meeting and stored as the bound task; a
        // return of false leaves the state unchanged.
        if (lastTaskId > 0) {
            TaskListManager.instance.moveToFront(context, lastTaskId)
            TaskListManager.instance.bindTime(lastTaskId, meetingId)
            setTaskId(lastTaskId)
            Logger.log("ToolPanelFloatingHelper", "moveLastTaskToFront lastTaskId", lastTaskId)
            return true
        }
        return false
    }

    fun showFloatingView(force: Boolean) {
        // Force latches showing on; without it, the panel reappears at position 0 only if it was
        // already showing.
        if (force) showing = true
        if (showing) {
            slideHolder?.showAt(0)
        }
    }

    fun setFloatingVisible(hide: Boolean) {
        slideHolder?.let {
            // A true value clears showing and hides the panel, while false slides it in and leaves
            // showing as it was.
            if (hide) {
                showing = false
                it.hide()
            } else {
                it.slideIn()
            }
        }
    }

    fun updateForActivity(activity: Activity, force: Boolean) {
        // The first matching case wins: disallowed activities hide the panel, non-JS-web login
        // activities slide it in, unlisted tasks hide it, and all others defer to
        // showFloatingView.
        if (activity is SuperActivity && activity.shouldDisallowFloatingView()) {
            setFloatingVisible(true)
        } else if (activity is SuperActivity && activity.isLoginActivity() && !IWeb.get().isJsWebActivity(activity)) {
            setFloatingVisible(false)
        } else if (!TaskListManager.instance.inTaskList(activity.taskId)) {
            setFloatingVisible(true)
        } else {
            showFloatingView(force)
        }
    }
}
