/*
 * Click handler that resets the shared task list manager's task binding.
 */
package unnamed

import android.view.View

internal object DrawerClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        TaskListManager.instance.resetTaskBinding()
    }
}
