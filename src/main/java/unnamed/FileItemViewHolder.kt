/*
 * Binds one file search result into a list row. It fills the optional section header, the file
 * name, the name of the file's space and a fixed icon, then sets what a tap does. The host
 * activity is cast to EnterpriseDiskSearchActivity. Its scene type picks which intent a tap
 * launches and which request code goes with it. After the click listener is set, updateActionState
 * uses the space authorization value and the scene type to decide whether the disable mask and the
 * right arrow show.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.foundation.logic.QyDiskService
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity

import kotlin.TypeCastException

@KeepAnnotation
internal class FileItemViewHolder(parent: ViewGroup) : FileViewHolderBase(LayoutInflater.from(parent.context).inflate(R.layout.layout_enterprise_disk_list_item_file, parent, false)) {
    /**
     * Data that is not a FileListItem, or a FileListItem whose fileItem is null, leaves the row
     * exactly as an earlier bind left it.
     */
    override fun bind(data: NamedAdapterItem) {
        if (data is FileListItem) {
            val fileListItem = data
            if (fileListItem.fileItem != null) {
                // Only rows flagged isHeaderShown get the header; otherwise hiding the wrapper
                // hides the header text inside it as well.
                if (data.isHeaderShown) {
                    itemView.findViewById<LinearLayout>(R.id.item_header_wrap).visibility = View.VISIBLE
                    itemView.findViewById<ConfigurableTextView>(R.id.tv_item_header).visibility = View.VISIBLE
                    itemView.findViewById<ConfigurableTextView>(R.id.tv_item_header).text = ResourceUtils.getString(R.string.search_file_header)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.item_header_wrap).visibility = View.GONE
                }

                itemView.findViewById<ConfigurableTextView>(R.id.tv_main).text = StringUtil2.toUtf8String(fileListItem.fileItem!!.name)
                // The second line shows the space name looked up from the file's spaceId, not any
                // detail of the file itself.
                itemView.findViewById<ConfigurableTextView>(R.id.tv_desc_info).text = QyDiskService.getService().GetSpaceNameById(StringUtil2.toUtf8String(fileListItem.fileItem!!.spaceId))
                itemView.findViewById<ConfigurableTextView>(R.id.tv_desc_info).visibility = View.VISIBLE
                val photoImageView = itemView.findViewById<PhotoImageView>(R.id.PhotoView)
                setDefaultPhoto(fileListItem, photoImageView)
                // spaceId and fileId are read once here, so the click listener uses the values of
                // the item bound at this moment, not of a later item bound to the same row.
                val spaceId = StringUtil2.toUtf8String(fileListItem.fileItem!!.spaceId)
                val fileId = StringUtil2.toUtf8String(fileListItem.fileItem?.fileId)

                val activity = activity
                if (activity != null) {
                    // A null activity goes to the else branch, which throws TypeCastException
                    // after the texts and icon are already set.
                    val enterpriseDiskSearchActivity = activity as EnterpriseDiskSearchActivity
                    // When this string is non-empty, the scene type is ignored on tap and only the
                    // authorization value of this space decides the outcome.
                    val authSpaceIdStr = StringUtil2.toUtf8String(fileListItem.fileItem!!.authSpaceId)
                    itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            //带有授权空间id时，按空间权限决定是否打开文件
                            if (!StringUtils.isEmpty(authSpaceIdStr)) {
                                // With an authorization space, a value of 1 makes the tap do
                                // nothing, and any other value opens the file menu for this file.
                                if (1 != QyDiskService.getService()!!.GetSpaceAuthById(authSpaceIdStr)) {
                                    val openFile = QyDiskFile.fromFileInfo(data.fileItem)
                                    DiskFileOpener.showFileMenu(openFile, this@FileItemViewHolder.activity)
                                }
                            } else if (enterpriseDiskSearchActivity.getSceneType() == 5) {
                                // Scene branches are tested in order, and each launch uses its own
                                // request code. Scenes 4 and 3 both use 263, so that code alone
                                // does not tell their results apart.
                                this@FileItemViewHolder.activity.startActivityForResult(QyDiskFragmentActivity.createSaveToFolderIntent(this@FileItemViewHolder.activity, spaceId, fileId, enterpriseDiskSearchActivity.getLocalPath(), enterpriseDiskSearchActivity.getSaveExtraInfo()), 261)
                            } else if (enterpriseDiskSearchActivity.getSceneType() == 1) {
                                this@FileItemViewHolder.activity.startActivityForResult(QyDiskFragmentActivity.createFolderIntent(1, spaceId, fileId, enterpriseDiskSearchActivity.getSelectExtraInfo()), 260)
                            } else if (enterpriseDiskSearchActivity.getSceneType() == 8 || enterpriseDiskSearchActivity.getSceneType() == 10) {
                                // Scenes 8 and 10 pass the activity's source space and source file
                                // list together with this row's spaceId; this row's fileId is not
                                // passed.
                                this@FileItemViewHolder.activity.startActivityForResult(QyDiskFragmentActivity.createTargetSpaceIntent(enterpriseDiskSearchActivity.getSceneType(), enterpriseDiskSearchActivity.getSourceSpaceId(), enterpriseDiskSearchActivity.getSourceFileList(), spaceId), 262)
                            } else if (enterpriseDiskSearchActivity.getSceneType() == 4) {
                                this@FileItemViewHolder.activity.startActivityForResult(QyDiskFragmentActivity.createForwardIntent(enterpriseDiskSearchActivity, QyDiskFile.fromFileInfo(data.fileItem)
                                        , CloudDiskForwardManager.getInstance().selectCloudDiskFileList), 263)
                            } else if (enterpriseDiskSearchActivity.getSceneType() == 3) {
                                this@FileItemViewHolder.activity.startActivityForResult(QyDiskFragmentActivity.createFolderIntent(3, spaceId, fileId, null as ArrayList<String>?), 263)
                            } else {
                                // Scene 0 and any other unmatched type open the folder view
                                // without expecting a result.
                                this@FileItemViewHolder.activity.startActivity(QyDiskFragmentActivity.createOpenFolderIntent(spaceId, fileId, StringUtil2.toUtf8String(data.fileItem?.name), null, 0, true))
                            }
                        }
                    })
                    // This only changes the mask and the arrow, not the row's click handler set
                    // just above.
                    updateActionState(fileListItem, enterpriseDiskSearchActivity.getSceneType())
                } else {
                    throw TypeCastException("null cannot be cast to non-null type com.tencent.wework.qydisk.EnterpriseDiskSearchActivity")
                }
            }
        }
    }

    /**
     * There are three cases. With an authorization space id, a value of 1 shows the mask and hides
     * the arrow, and any other value hides the mask and shows the arrow with no listener. Without
     * that id, scene 0 plus a value other than 1 for the file's own space shows the arrow wired to
     * the file menu. Every other combination, for example scene 5 with no authorization space,
     * hides both the mask and the arrow.
     */
    private fun updateActionState(fileListItem: FileListItem, sceneType: Int) {
        val spaceId = StringUtil2.toUtf8String(fileListItem.fileItem!!.spaceId)
        val authSpaceIdStr = StringUtil2.toUtf8String(fileListItem.fileItem!!.authSpaceId)
        //带有授权空间id时
        if (!StringUtils.isEmpty(authSpaceIdStr)) {
            if (1 == QyDiskService.getService()!!.GetSpaceAuthById(authSpaceIdStr)) {
                itemView.findViewById<ImageView>(R.id.right_arrow).visibility = View.GONE
                itemView.findViewById<View>(R.id.disable_mode_mask).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.right_arrow).setOnClickListener {
                    val openFile = QyDiskFile.fromFileInfo(fileListItem.fileItem)
                    DiskFileOpener.showFileMenu(openFile, activity)
                }
            } else {
                itemView.findViewById<View>(R.id.disable_mode_mask).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.right_arrow).visibility = View.VISIBLE
                // Clearing the listener drops one set on this arrow by an earlier bind of the same
                // row.
                itemView.findViewById<ImageView>(R.id.right_arrow).setOnClickListener(null)
            }
        } else if (sceneType == 0 && 1 != QyDiskService.getService()!!.GetSpaceAuthById(spaceId)) {
            // The mask is reset on this path and the one below, so a recycled row never keeps a
            // mask shown for an earlier row.
            itemView.findViewById<View>(R.id.disable_mode_mask).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.right_arrow).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.right_arrow).setOnClickListener {
                val openFile = QyDiskFile.fromFileInfo(fileListItem.fileItem)
                DiskFileOpener.showFileMenu(openFile, activity)
            }
        } else {
            itemView.findViewById<View>(R.id.disable_mode_mask).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.right_arrow).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.right_arrow).setOnClickListener(null)
        }
    }

    private fun setDefaultPhoto(fileListItem: FileListItem, photoImageView: PhotoImageView) {
        // Every file gets the same icon; fileListItem is not read here.
        photoImageView.setImageResource(R.drawable.file_default_icon)
    }
}
