/*
 * Opens the settings screen for one space, whose id is fixed when the listener is created,
 * whenever the view it is attached to is tapped.
 */
package unnamed

import android.view.View
import com.tencent.wework.qydisk.EnterpriseDiskMainActivity
import com.tencent.wework.qydisk.controller.QyDiskSettingActivity

class SettingClickListener(private val activity: EnterpriseDiskMainActivity, private val spaceId: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivity(QyDiskSettingActivity.createIntent(activity, spaceId))
    }
}
