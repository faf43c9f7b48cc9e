/*
 * Binds one space search result into a list row: the optional section header, the space icon and
 * name, then the disabled state and what a tap launches. The host activity is cast to
 * EnterpriseDiskSearchActivity, and its scene type decides both whether a disabled space is
 * blocked and which intent a tap starts. A blocked row returns early with its click listener
 * cleared. Every other bind re-enables the row and hides the mask and tip, so a reused row does
 * not keep that state.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity

import kotlin.TypeCastException

@KeepAnnotation
internal class SpaceItemViewHolder(parent: ViewGroup) : FileViewHolderBase(LayoutInflater.from(parent.context).inflate(R.layout.layout_enterprise_disk_list_item_space, parent, false)) {
    /**
     * Data that is not a SpaceListItem, or one with a null spaceItem, leaves the row as it was.
     */
    override fun bind(data: NamedAdapterItem) {
        if (data is SpaceListItem) {
            val spaceListItem = data
            if (spaceListItem.spaceItem != null) {
                //设置header字符串
                if (data.isHeaderShown) {
                    itemView.findViewById<FrameLayout>(R.id.space_label).visibility = View.VISIBLE
                    itemView.findViewById<FrameLayout>(R.id.space_label).setBackgroundColor(-0x1)
                    itemView.findViewById<TextView>(R.id.space_label_text).text = ResourceUtils.getString(R.string.search_space_header)
                } else {
                    itemView.findViewById<FrameLayout>(R.id.space_label).visibility = View.GONE
                }

                itemView.findViewById<PhotoImageView>(R.id.space_icon).setContact(StringUtil2.toUtf8String(spaceListItem.spaceItem!!.icon))
                itemView.findViewById<ConfigurableTextView>(R.id.space_title).text = StringUtil2.toUtf8String(spaceListItem.spaceItem!!.name)
                // Read once, so the tap handler launches with the space bound now.
                val spaceId = StringUtil2.toUtf8String(spaceListItem.spaceItem!!.spaceId)
                val activity = activity
                if (activity != null) {
                    val enterpriseDiskSearchActivity = activity as EnterpriseDiskSearchActivity
                    // Disabled spaces are blocked only in scenes 5 and 1. For example, in scene 8
                    // a space with disabledFlag 1 takes the enabled path, and a tap launches
                    // createTargetSpaceIntent.
                    if (enterpriseDiskSearchActivity.getSceneType() == 5 || enterpriseDiskSearchActivity.getSceneType() == 1) {
                        //被禁用的空间
                        if (spaceListItem.spaceItem!!.disabledFlag == 1) {
                            itemView.isEnabled = false
                            itemView.setOnClickListener(null)
                            itemView.findViewById<View>(R.id.disable_mode_mask).visibility = View.VISIBLE
                            itemView.findViewById<ConfigurableTextView>(R.id.tv_state_info).visibility = View.VISIBLE
                            itemView.findViewById<ConfigurableTextView>(R.id.tv_state_info).setText(R.string.space_disabled_tip)
                            // Returning here skips the listener below, so the disabled row has no
                            // tap action.
                            return
                        }
                    }
                    // These resets undo a disabled state left by an earlier bind of the same row.
                    itemView.isEnabled = true
                    itemView.findViewById<View>(R.id.disable_mode_mask).visibility = View.GONE
                    itemView.findViewById<ConfigurableTextView>(R.id.tv_state_info).visibility = View.GONE
                    itemView.setOnClickListener {
                        // Request codes match the file rows for the same scenes: 261 for 5, 260
                        // for 1, 262 for 8 and 10, and 263 for 3. Here the intents are built from
                        // spaceId without any file id.
                        if (enterpriseDiskSearchActivity.getSceneType() == 5) {
                            this@SpaceItemViewHolder.activity.startActivityForResult(QyDiskFragmentActivity.createSelectPathIntent(this@SpaceItemViewHolder.activity, spaceId, enterpriseDiskSearchActivity.getLocalPath(), enterpriseDiskSearchActivity.getSaveExtraInfo()), 261)
                        } else if (enterpriseDiskSearchActivity.getSceneType() == 1) {
                            this@SpaceItemViewHolder.activity.startActivityForResult(QyDiskFragmentActivity.createSelectDirIntent(1, spaceId, enterpriseDiskSearchActivity.getSelectExtraInfo()), 260)
                        } else if (enterpriseDiskSearchActivity.getSceneType() == 8 || enterpriseDiskSearchActivity.getSceneType() == 10) {
                            this@SpaceItemViewHolder.activity.startActivityForResult(QyDiskFragmentActivity.createTargetSpaceIntent(enterpriseDiskSearchActivity.getSceneType(), enterpriseDiskSearchActivity.getSourceSpaceId(), enterpriseDiskSearchActivity.getSourceFileList(), spaceId), 262)
                        } else if (enterpriseDiskSearchActivity.getSceneType() == 3) {
                            this@SpaceItemViewHolder.activity.startActivityForResult(QyDiskFragmentActivity.createIntent(3, spaceId, true), 263)
                        } else {
                            // Scene 0, scene 4 and any other unmatched type open the space with
                            // createIntent(0, ...) without expecting a result.
                            this@SpaceItemViewHolder.activity.startActivity(QyDiskFragmentActivity.createIntent(0, spaceId, true))
                        }
                    }
                } else {
                    // A null activity ends bind here with an exception, after the header, icon and
                    // title are already set.
                    throw TypeCastException("null cannot be cast to non-null type com.tencent.wework.qydisk.EnterpriseDiskSearchActivity")
                }
            }
        }
    }
}
