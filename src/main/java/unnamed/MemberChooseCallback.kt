/*
 * Receives the member chooser's result for one space and passes the chosen contacts, converted to
 * CloudDiskPermEntry values, to a confirmation screen that adds them to that space.
 */
package unnamed

import android.app.Activity
import com.tencent.wework.qydisk.controller.QyDiskMemberAddCheckedActivity

class MemberChooseCallback(private val spaceItem: SpaceItemType) : ContactChooseCallback<ContactItemData>() {

    /**
     * A cancel does nothing. Otherwise QyDiskMemberAddCheckedActivity is started for result with
     * request code 261. Both paths return false.
     */
    override fun onSelectReulst(activity: Activity, cancelled: Boolean, confirmed: Boolean, contactItems: MutableList<out ContactItemData>): Boolean {
        if (cancelled) {
            return false
        }

        val chooseList = ArrayList<CloudDiskPermEntry>()
        // This turns the chosen contacts into CloudDiskPermEntry values. The confirmation screen is
        // opened with that list, even when it is empty.
        CloudDiskPermEntry.convertToEntries(contactItems, null, null, chooseList, false)
        val intent = QyDiskMemberAddCheckedActivity.createIntent(
                activity,
                QyDiskFile.fromSpaceInfo(spaceItem.getSpaceItem()),
                chooseList)
        activity.startActivityForResult(intent, 261)
        return false
    }

    /**
     * Never intercepts a selection change, and loadDataList below does nothing, so the chooser
     * keeps its own behaviour.
     */
    override fun onPreItemSelected(activity: Activity?, item: ContactItemData?, isSelect: Boolean, selectList: MutableList<ContactItemData>?): Boolean {
        return false
    }

    override fun loadDataList(item: ContactItemData?, selectList: MutableList<ContactItemData>?, resultList: MutableList<ContactItemData>?, requestCode: Int, callback: ContactSelectListener<ContactItemData>?) {

    }
}
