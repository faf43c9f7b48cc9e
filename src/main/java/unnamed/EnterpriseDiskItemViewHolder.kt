/*
 * Binds one enterprise-disk space entry in the space list and wires up what a user can do with it.
 * bind fills the icon, title, section label and shared-from-corp note from the SpaceItemType. It
 * then uses the host EnterpriseDiskMainActivity's sceneType and the space's role to decide whether
 * the row is disabled or opens the space with a scene-specific intent. A long press, offered only
 * in sceneType 0 for spaces that are neither my-drive nor trash, opens showMenu, whose entries
 * lead to the settings screen, showMemberChooser or toggleTop. Results come back through the
 * activity: request codes on startActivityForResult, MemberChooseCallback for chosen members, and
 * refreshSpaceList after a successful top change.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wecomponent.MK
import com.tencent.wework.choosecontact.api.CommonChooseParams
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params
import com.tencent.wework.choosecontact.api.ICommonChoose
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.contact.api.IContact
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr
import com.tencent.wework.foundation.logic.QyDiskService
import com.tencent.wework.foundation.logic.QyDiskService.IQyDiskSpaceListCallback
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.qydisk.EnterpriseDiskMainActivity
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity
import com.tencent.wework.qydisk.controller.QyDiskSettingActivity
import com.tencent.wework.statistics.SS

/**
 * Inflates enterprise_disk_list_item_layout with attachToRoot false, as RecyclerView requires for
 * holder views, and hands the view to the base class.
 */
class EnterpriseDiskItemViewHolder(parent: ViewGroup) : BaseSpaceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.enterprise_disk_list_item_layout, parent, false)) {
    val TAG = "EnterpriseDiskListItemViewHolder"

    /**
     * Builds the long-press menu for one space. Each ListItem2 carries its string resource id as
     * itemId, and the click listener switches on that id, so label and action stay tied together.
     * Info and add-member are left out when role is 1.
     */
    private fun showMenu(item: SpaceItemType) {
        // Null name or spaceId become empty strings, so the dialog title and the settings intent
        // never receive null.
        val name = StringUtil2.nullToEmpty(item.getSpaceItem().name)
        val spaceId = StringUtil2.nullToEmpty(item.getSpaceItem().spaceId)

        val items = ArrayList<ListItem2>()
        if (item.getSpaceItem().role != 1) {
            items.add(ListItem2(ResourceUtils.getString(R.string.space_menu_info), R.string.space_menu_info))
            items.add(ListItem2(ResourceUtils.getString(R.string.space_menu_add_member), R.string.space_menu_add_member))
        }

        // topOrder at or below zero counts as not on top, the same test toggleTop uses. For
        // example, topOrder 0 offers the top entry and topOrder 3 offers untop.
        if (item.getSpaceItem().topOrder <= 0) {
            items.add(ListItem2(ResourceUtils.getString(R.string.space_menu_top), R.string.space_menu_top))
        } else {
            items.add(ListItem2(ResourceUtils.getString(R.string.space_menu_untop), R.string.space_menu_untop))
        }

        // The listener captures item and spaceId from this call, so it acts on the space the row
        // showed when the menu was opened, even if the holder has been rebound since.
        DialogHelper.showListDialog(activity, name, "", 2, 1, items, object: ListDialog.ListItemClickListener {
            override fun onListItemClick(listItem: ListItem2) {
                when (listItem.itemId) {
                    R.string.space_menu_info -> {
                        SS.report(79505456, "index_cell_menu_information_click", 1)
                        activity.startActivity(QyDiskSettingActivity.createIntent(activity, spaceId))
                    }

                    R.string.space_menu_add_member -> {
                        SS.report(79505456, "index_cell_menu_add_member_click", 1)
                        showMemberChooser(item)
                    }

                    // Both entries go to toggleTop, which reads topOrder again to pick the
                    // direction instead of relying on which entry was tapped.
                    R.string.space_menu_top, R.string.space_menu_untop -> {
                        toggleTop(item)
                    }
                }
            }
        }, null)
    }

    /**
     * Opens the multi-select contact chooser for adding members. Ids of entries already in the
     * space's permissions are gathered and passed as selectedIdSet. The chosen contacts are
     * delivered to MemberChooseCallback(item), not back to this holder.
     */
    private fun showMemberChooser(item: SpaceItemType) {
        // A set, so an id that appears in several permission entries is passed only once.
        val chooseMemberSet = HashSet<Any>()
        val cloudDiskEntryList = CloudDiskPermEntry.fromPermissions(item.getSpaceItem().permissions)
        for (cloudDiskEntry in cloudDiskEntryList) {
            chooseMemberSet.add(cloudDiskEntry.getNodeData().id)
        }

        val commonParams = CommonChooseParams().apply {
            title = ResourceUtils.getString(R.string.choose_member_title)
            isMultiSelect = true
            showSearchBar = true
            showSelectAll = true
            confirmTextId = R.string.common_confirm
            cancelTextId = R.string.common_cancel
        }
        val intent = MK.service(ICommonChoose::class.java)
                .obtainIntent(
                        activity,
                        commonParams,
                        IContact.get().initCloudDiskMemberChooseDataProvider(
                                activity,
                                ContactItemChooseDataProvider_Params().apply {
                                    // The same commonParams object goes to both the chooser intent
                                    // and the data provider, so title, selection mode and button
                                    // texts agree.
                                    this.commonChooseParams = commonParams
                                    this.fromScene = AppConfig.cloudDiskScene
                                    this.selectedIdSet = chooseMemberSet
                                    this.allowExternalContact = true
                                    this.allowDepartment = true
                                    this.indexDataType = ContactItemChooseDataProvider_Params.IndexDataType.RecentContact.ordinal
                                },
                                MemberChooseCallback(item)
                        )
                )
        // Started with startActivity rather than for result, because the chooser reports back
        // through the callback.
        activity.startActivity(intent)
    }

    /**
     * Sends a top or untop request through QyDiskService.ManagerSpace, reporting the click first.
     * The direction comes from the current topOrder: for example, topOrder 2 makes isTop true, so
     * flag 7 is sent and the untop click is reported. On errorCode 0 the callback refreshes the
     * whole space list; otherwise it shows errorMsg in an alert.
     */
    private fun toggleTop(item: SpaceItemType) {
        val isTop = item.getSpaceItem().topOrder > 0
        // 6 puts the space on top, 7 takes it off the top
        var topFlag = 6
        if (isTop) {
            topFlag = 7
            SS.report(79505456, "index_cell_menu_untop_click", 1)
        } else {
            SS.report(79505456, "index_cell_menu_top_click", 1)
        }

        // The callback casts activity to EnterpriseDiskMainActivity, so this holder only works
        // inside that activity.
        val callback = IQyDiskSpaceListCallback { errorCode: Int, errorMsg: String?, spaceList: Array<CloudDiskProto.SpaceInfo>? ->
            Logger2.d(TAG, "doEnterpriseDiskSetTop() --> errorCode=", errorCode, isTop)
            if (errorCode == 0) {
                (activity as EnterpriseDiskMainActivity).refreshSpaceList()
            } else {
                DialogHelper.showAlertDialog(activity, null, errorMsg, ResourceUtils.getString(R.string.common_confirm), null)
            }
        }

        val disk = QyDiskService.getService()
        disk!!.ManagerSpace(topFlag, item.getSpaceItem(), callback)
    }

    /**
     * The type values tested by isTrash and isMyDrive are the only ones this holder distinguishes;
     * every other type is handled as an ordinary space.
     */
    private fun isTrash(item: SpaceItemType): Boolean {
        return item.getSpaceItem().type == 3
    }

    private fun isMyDrive(item: SpaceItemType): Boolean {
        return item.getSpaceItem().type == 2
    }

    private fun isShared(item: SpaceItemType): Boolean {
        return item.getSpaceItem().shared
    }

    /**
     * Compared in bind with the logged-in account's corpId to decide whether to show the owning
     * corp's name.
     */
    private fun getCorpId(item: SpaceItemType): Long {
        return item.getSpaceItem().corpId
    }

    /**
     * Because RecyclerView reuses holders, each branch below sets visibility and listeners
     * explicitly so state from a previous space does not carry over. Data that is not a
     * SpaceItemType is ignored, and the row is left exactly as it was.
     */
    override fun bind(data: SpaceItemBase) {
        if (data !is SpaceItemType) {
            return
        }

        val item = data
        val ivIcon = itemView.findViewById<PhotoImageView>(R.id.space_icon)
        ivIcon.visibility = View.VISIBLE
        // The icon string is passed through setContact, with null turned into an empty string.
        itemView.findViewById<PhotoImageView>(R.id.space_icon).setContact(StringUtil2.nullToEmpty(item.getSpaceItem().icon))
        itemView.findViewById<ConfigurableTextView>(R.id.space_title).text = StringUtil2.nullToEmpty(item.getSpaceItem().name)

        val spaceId = StringUtil2.nullToEmpty(item.getSpaceItem().spaceId)

        // The label is a priority chain: my-drive first, then divider, footer and header. A
        // compact my-drive row does not touch space_label, so it keeps whatever visibility the
        // reused view already had.
        if (isMyDrive(item)) {
            if (!item.isCompact()) {
                itemView.findViewById<FrameLayout>(R.id.space_label).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.space_label_text).text = ResourceUtils.getString(R.string.space_label_my_drive)
            }

        } else if (item.isDividerVisible()) {
            itemView.findViewById<FrameLayout>(R.id.space_label).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.space_label_text).text = ResourceUtils.getString(R.string.space_label_divider)
        } else if (item.isFooterVisible()) {
            itemView.findViewById<FrameLayout>(R.id.space_label).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.space_label_text).text = ResourceUtils.getString(R.string.space_label_footer)
        } else if (item.isHeaderVisible()) {
            itemView.findViewById<FrameLayout>(R.id.space_label).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.space_label_text).text = ResourceUtils.getString(R.string.space_label_header)
        } else {
            itemView.findViewById<FrameLayout>(R.id.space_label).visibility = View.GONE
        }
        itemView.findViewById<View>(R.id.space_bottom_divider).visibility = View.GONE
        if (isMyDrive(item) || isTrash(item) || item.isHeaderVisible()) {
            itemView.findViewById<View>(R.id.space_divider_line_top).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.space_divider_line_top).visibility = View.GONE
        }
        if (isMyDrive(item) || isTrash(item)) {
            itemView.findViewById<View>(R.id.space_divider_line_bottom).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.space_divider_line_bottom).visibility = View.GONE
        }

        // A hard cast. Bind and every click handler below assume this host; any other activity
        // throws ClassCastException here.
        val mainActivity = activity as EnterpriseDiskMainActivity

        // In sceneType 5 or 1, a space with role 1 is shown disabled: its click listener is
        // removed and the mask and tip are shown. Every other case re-enables the row and hides
        // both, which undoes a disabled state left over from an earlier bind.
        if ((mainActivity.sceneType == 5 || mainActivity.sceneType == 1)
                && item.getSpaceItem().role == 1) {
            itemView.isEnabled = false
            itemView.setOnClickListener(null)
            itemView.findViewById<View>(R.id.disable_mode_mask).visibility = View.VISIBLE
            itemView.findViewById<ConfigurableTextView>(R.id.tv_state_info).visibility = View.VISIBLE
            itemView.findViewById<ConfigurableTextView>(R.id.tv_state_info).setText(R.string.space_disabled_tip)
        } else {
            itemView.isEnabled = true
            itemView.findViewById<View>(R.id.disable_mode_mask).visibility = View.GONE
            itemView.findViewById<ConfigurableTextView>(R.id.tv_state_info).visibility = View.GONE
            // sceneType is read when the row is clicked, not when it is bound. The report depends
            // on the space kind, while the intent and its request code (259, 258, 260, 262 or 263)
            // depend on the scene, so the activity can tell which flow has returned.
            itemView.setOnClickListener {
                if (isMyDrive(item)) {
                    SS.report(79505456, "View_mydrive", 1)
                } else if (isTrash(item)) {
                    SS.report(79505456, "View_trash", 1)
                } else {
                    SS.report(79505456, "space_view", 1)
                }

                if (mainActivity.sceneType == 5) {
                    val intent = QyDiskFragmentActivity.createSelectPathIntent(activity, spaceId, mainActivity.localPath, mainActivity.getMoveCopyFiles())
                    activity.startActivityForResult(intent, 259)
                } else if (mainActivity.sceneType == 1) {
                    val intent = QyDiskFragmentActivity.createSelectDirIntent(1, spaceId, mainActivity.getSelectDirExtra())
                    activity.startActivityForResult(intent, 258)
                } else if (mainActivity.sceneType == 4) {
                    val intent = QyDiskFragmentActivity.createForwardIntent(
                            activity,
                            QyDiskFile.fromSpaceInfo(item.getSpaceItem()),
                            CloudDiskForwardManager.getInstance().selectCloudDiskFileList
                    )
                    // Adds the boolean extra extra_from_space_list for the forward screen to read.
                    intent.putExtra("extra_from_space_list", true)
                    activity.startActivityForResult(intent, 260)
                } else if (mainActivity.sceneType == 8
                        || mainActivity.sceneType == 10) {
                    val intent = QyDiskFragmentActivity.createChooseFolderIntent(
                            mainActivity.sceneType,
                            mainActivity.getSourceFileId(),
                            mainActivity.getSourceFileName(),
                            spaceId
                    )
                    activity.startActivityForResult(intent, 262)
                } else {
                    val intent = QyDiskFragmentActivity.createIntent(mainActivity.sceneType, spaceId, false)
                    activity.startActivityForResult(intent, 263)
                }
            }
        }

        // Hidden first, and shown only when the space is shared, belongs to another corp, and a
        // non-empty masked corp name is found.
        itemView.findViewById<ConfigurableTextView>(R.id.tv_corp_info).visibility = View.GONE
        if (isShared(item)) {
            itemView.findViewById<ImageView>(R.id.iv_shared).visibility = View.VISIBLE
            val userId = IAccount.get().corpId
            // For example, an account corpId of 100 and a space corpId of 200 look up the masked
            // name of corp 200. Equal ids show only the shared icon.
            if (userId != getCorpId(item)) {
                val corpName = IEnterpriseMgr.get().getMaskedCorpName(getCorpId(item), false, "")
                if (!StringUtils.isEmpty(corpName)) {
                    // The leading space is part of the format argument, so it lands just before
                    // the corp name inside the formatted string.
                    itemView.findViewById<ConfigurableTextView>(R.id.tv_corp_info).text = ResourceUtils.getString(R.string.space_shared_from_corp, " $corpName")
                    itemView.findViewById<ConfigurableTextView>(R.id.tv_corp_info).visibility = View.VISIBLE
                }
            }
        } else {
            itemView.findViewById<ImageView>(R.id.iv_shared).visibility = View.GONE
        }

        // The settings arrow and long-press menu exist only when sceneType is 0 and the space is
        // neither my-drive nor trash. Every other case clears the long-press listener, so a reused
        // row does not keep the menu of an earlier space.
        if (isMyDrive(item) || isTrash(item) || mainActivity.sceneType != 0) {
            itemView.findViewById<ImageView>(R.id.right_arrow).visibility = View.GONE
            itemView.setOnLongClickListener(null)
        } else {
            itemView.findViewById<ImageView>(R.id.right_arrow).setImageResource(R.drawable.space_item_setting)
            itemView.findViewById<ImageView>(R.id.right_arrow).setOnClickListener(SettingClickListener(mainActivity, spaceId))
            itemView.findViewById<ImageView>(R.id.right_arrow).visibility = View.VISIBLE
            // Returning true consumes the long press, so the normal click handler does not also
            // run.
            itemView.setOnLongClickListener {
                SS.report(79505456, "index_cell_longpress", 1)
                showMenu(item)
                return@setOnLongClickListener true
            }
        }
    }
}
