/*
 * Top-bar button click handler that resets the shared task binding.
 */
package unnamed

import android.view.View

internal object TopBarClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        TaskListManager.instance.resetTaskBinding()
    }
}
