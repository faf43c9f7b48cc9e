/*
 * Builds and handles the long-press action menu for an enterprise disk entry. showFileMenu picks
 * one of two menus. Entries that have a space name get a fixed two-item menu. Other entries get a
 * list built from their manage rights, type, download state and print support. A click routes the
 * item id through a when block to one private handler. Each handler calls an asynchronous service
 * and reacts in its callback with a toast, a dialog, an activity launch, or a list refresh when
 * the host is EnterpriseDiskSearchActivity.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import com.tencent.pb.collectionfile.api.ICollectionFile
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.contact.api.ISelectFactory
import com.tencent.wework.foundation.callback.ICommonLinkMessageCallback
import com.tencent.wework.foundation.callback.ICommonThreeStringCallback
import com.tencent.wework.foundation.logic.QyDiskService
import com.tencent.wework.foundation.logic.QyDiskService.IQyDiskFileListCallback
import com.tencent.wework.foundation.logic.QyDiskService.IQyDiskSpaceListCallback
import com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem
import com.tencent.wework.foundation.model.pb.WwRichmessage.LinkMessage
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.msg.api.IFileDownload
import com.tencent.wework.msg.api.IMsg
import com.tencent.wework.print.api.IPrint
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity
import com.tencent.wework.qydisk.api.IQyDiskFile
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity
import com.tencent.wework.statistics.SS
import com.tencent.wework.wedoc.api.IWeDoc

/**
 * Holds no mutable state, only constants, so callers on different screens share nothing but these
 * ids; every handler gets the file and host activity as arguments and captures them in its
 * callbacks.
 */
object DiskFileOpener {
    /**
     * Used as the log tag by every Logger2 call below.
     */
    val TAG = "EnterpriseDiskFileOptHelper"

    /**
     * Menu item ids stored in ListItem2 and matched in the when blocks; they must stay distinct,
     * because a when dispatches to its first matching branch and a shared value would reach the
     * wrong handler.
     */
    val actionMove = 1006
    val actionDelete = 1002
    val actionRename = 1015
    val actionOpenFolder = 1009
    val actionForwardSingle = 1003
    val actionAddToFavorites = 1004
    val actionForwardWechat = 1007
    val actionSaveLocal = 1010
    val actionPrint = 1012
    val actionCopyLink = 1013
    val actionMoveToFolder = 1016

    fun showFileMenu(file: QyDiskFile, activity: Activity) {
        // A space root gets no menu at all.
        if (file.isSpaceRoot()) {
            return
        }
        // 不走管理流程。不展示转发到微信
        if (file.hasSpaceName()) {
            // Returns at once, so entries with a space name never reach the full menu below.
            showDownloadMenu(file, activity)
            return
        }

        val title = file.name
        val actions: MutableList<ListItem2> = ArrayList()
        // Move, delete and open-folder are offered only with manage rights, and they come first in
        // the list.
        if (file.canManage()) {
            actions.add(ListItem2(ResourceUtils.getString(R.string.disk_action_move), actionMove))
            actions.add(ListItem2(ResourceUtils.getString(R.string.disk_action_delete), actionDelete))
            actions.add(ListItem2(ResourceUtils.getString(R.string.disk_action_open_folder), actionOpenFolder))
        }
        // Directories get no forward, favorites or WeChat items; for example, a plain non-image,
        // non-doc file without manage rights and not printable ends up with exactly those three.
        if (!file.isDirectory) {
            actions.add(ListItem2(ResourceUtils.getString(R.string.disk_action_forward), actionForwardSingle))
        }
        if (!file.isDirectory) {
            actions.add(ListItem2(ResourceUtils.getString(R.string.disk_action_add_to_favorites), actionAddToFavorites))
        }
        // Save-local needs a downloaded image with a known local path; saveDownloadedFile repeats
        // the image and path checks before copying.
        if (file.isDownloaded && file.isImageFile && !StringUtils.isEmpty(file.downloadPath)) {
            actions.add(ListItem2(ResourceUtils.getString(R.string.disk_action_save_local), actionSaveLocal))
        }
        if (!file.isDirectory) {
            actions.add(ListItem2(ResourceUtils.getString(R.string.disk_action_forward_wechat), actionForwardWechat))
        }
        if (file.isDocFile) {
            actions.add(ListItem2(ResourceUtils.getString(R.string.disk_action_copy_link), actionCopyLink))
        }
        // Print support is decided from the file name alone.
        if (IPrint.get().canPrint(file.name)) {
            actions.add(ListItem2(ResourceUtils.getString(R.string.printer_print), actionPrint))
        }
        // If no check above added an item, no dialog is shown.
        if (actions.size <= 0) {
            return
        }
        DialogHelper.showListDialog(activity, title, "", 2, 1, actions, object : ListDialog.ListItemClickListener {
            override fun onListItemClick(li: ListItem2) {
                // The lambda keeps the same file and activity the menu was built for, so every
                // handler acts on that entry even if the caller's list changes meanwhile.
                when (li.itemId) {
                    actionForwardSingle ->
                        forwardSingle(file, activity)
                    actionAddToFavorites -> addToFavorites(file, activity)
                    actionPrint -> printFile(file, activity)
                    actionForwardWechat -> forwardToWechat(file, activity)
                    actionMove -> moveFile(file, activity)
                    actionDelete -> deleteFile(file, activity)
                    actionOpenFolder -> openParentFolder(file, activity)
                    actionSaveLocal -> saveDownloadedFile(file)
                    actionCopyLink -> requestShareUrl(file)
                }
            }
        }, null)
    }

    private fun requestShareUrl(file: QyDiskFile) {
        // The first argument is true only when the current account created the doc; null doc id
        // and share key are sent as empty strings.
        IWeDoc.get().getShareUrl(
            file.fileInfo.createrVid == IAccount.get().currentVid,
            StringUtil2.nullToEmpty(file.fileInfo.docId),
            StringUtil2.nullToEmpty(file.fileInfo.pinyinKey),
            CopyLinkCallback
        )
    }

    /**
     * One callback object serves every copy-link request; it keeps no per-request state and only
     * uses the returned link.
     */
    private object CopyLinkCallback : ICommonThreeStringCallback {
        override fun onResult(code: Int, errMsg: String, link: String, pwd: String) {
            // A non-zero code ends silently, with no toast or dialog.
            if (code == 0) {
                ResourceUtils.copyToClipboard("", link)
                ToastUtil.showToast(R.string.disk_copy_link_ok, 0)
            }
        }
    }

    private fun saveDownloadedFile(file: QyDiskFile?) {
        // The menu's check is repeated here, so this can be called without the menu and still only
        // copies image files that have a download path.
        if (file == null || !file.isImageFile || StringUtils.isEmpty(file.downloadPath)) {
            return
        }
        copyToCameraDir(file.downloadPath!!)
    }

    private fun showDownloadMenu(file: QyDiskFile?, activity: Activity) {
        if (file == null) {
            return
        }
        val actions: MutableList<ListItem2> = ArrayList()
        // This menu always has these two items, in this order.
        actions.add(ListItem2(ResourceUtils.getString(R.string.disk_recycle_moveTo), actionMoveToFolder))
        actions.add(ListItem2(ResourceUtils.getString(R.string.disk_recycle_rename), actionRename))
        if (actions.size <= 0) {
            return
        }
        DialogHelper.showListDialog(activity, file.name, "", 2, 1, actions, object : ListDialog.ListItemClickListener {
            override fun onListItemClick(li: ListItem2) {
                when (li.itemId) {
                    actionMoveToFolder -> moveToFolder(file, activity)
                    actionRename -> renameFile(file, activity)
                    else -> {
                    }
                }
            }
        }, null)
    }

    private fun openParentFolder(file: QyDiskFile, activity: Activity) {
        // Null ids become empty strings before they are compared and sent.
        val parentId = StringUtil2.nullToEmpty(file.fileInfo.fatherId)
        val spaceId = StringUtil2.nullToEmpty(file.fileInfo.spaceId)
        // When the parent id equals the space id, the parent is the space itself, so the space is
        // fetched instead of a folder. For example, fatherId "A" with spaceId "S" calls
        // GetFileLisByIds("S", ["A"]).
        if (spaceId != parentId) {
            QyDiskService.getService().GetFileLisByIds(spaceId, arrayOf(parentId),
                object : IQyDiskFileListCallback {
                    override fun onResult(responseCode: Int, errMsg: String, fileList: Array<CloudDiskProto.FileInfo>) {
                        // Errors are only logged; the user sees nothing and no screen opens.
                        if (responseCode != 0) {
                            Logger2.e(TAG, "GetFileLisByIds error: " + responseCode + ", msg: " + errMsg)
                            return
                        }
                        // Opens the folder view on the first returned entry and passes the
                        // original file as the second argument, with request code 261.
                        activity.startActivityForResult(QyDiskFragmentActivity.buildIntent(activity, QyDiskFile.fromFileInfo(fileList[0]), file), 261)
                    }
                })
        } else {
            QyDiskService.getService().GetSpaceById(spaceId, object : IQyDiskSpaceListCallback {
                override fun onResult(responseCode: Int, errMsg: String, spaceList: Array<CloudDiskProto.SpaceInfo>) {
                    if (responseCode != 0) {
                        Logger2.e(TAG, "GetSpaceById error: " + responseCode + ", msg: " + errMsg)
                        return
                    }
                    // Same launch as the folder branch, but the target is built from the space
                    // info.
                    activity.startActivityForResult(QyDiskFragmentActivity.buildIntent(activity, QyDiskFile.fromSpaceInfo(spaceList[0]), file), 261)
                }
            })
        }
    }

    private fun deleteFile(file: QyDiskFile, activity: Activity) {
        // Stops before starting the delete flow if the activity is no longer valid.
        if (!UserStatHelper.isContextValid(activity)) {
            return
        }
        file.confirmDelete(activity, object : IQyDiskFile.Callback {
            override fun onResult(responseCode: Int, errMsg: String, file: IQyDiskFile?) {
                if (responseCode != 0) {
                    showErrorDialog(activity, errMsg)
                    return
                }
                // Only the search screen is refreshed here; any other host gets no refresh.
                if (activity is EnterpriseDiskSearchActivity) {
                    activity.refreshList()
                }
            }
        })
    }

    private fun moveFile(file: QyDiskFile, activity: Activity) {
        // The move item is handled by the file's renameFile call, and its result comes back
        // through this callback.
        file.renameFile(activity, object : IQyDiskFile.Callback {
            override fun onResult(responseCode: Int, errMsg: String, newFile: IQyDiskFile?) {
                // Code -1 returns with no dialog, unlike every other non-zero code.
                if (responseCode == -1) {
                    return
                }
                if (responseCode != 0) {
                    showErrorDialog(activity, errMsg)
                    return
                }
                // Copies the returned file's data into the captured object, so later menu actions
                // on it use the updated state; this cast requires the callback to supply a
                // QyDiskFile.
                file.copyFrom(newFile as QyDiskFile)
                if (activity is EnterpriseDiskSearchActivity) {
                    activity.refreshList()
                }
            }
        })
    }

    private fun forwardToWechat(file: QyDiskFile, activity: Activity) {
        // The cast comes before the validity checks, so the host must be a SuperActivity; it is
        // needed to call dismissProgress later.
        val superActivity = activity as SuperActivity
        if (!UserStatHelper.isContextValid(activity)) {
            return
        }
        if (!QyDiskUtil.isAvailable(activity)) {
            return
        }

        // 点击了分享到微信
        SS.e(79505456, "file_forward_wechat", 1)
        val docItem: QQDocItem
        if (file.isDocFile) {
            docItem = QQDocItem()
            docItem.docid = file.fileInfo.docId
            docItem.docShareCode = file.fileInfo.pinyinKey
            docItem.url = file.fileInfo.docUrl
            docItem.title = file.fileInfo.name
            docItem.creatorId = file.fileInfo.createrVid
            docItem.iscreator = file.fileInfo.createrVid == IAccount.get().currentVid
            // Doc type 0 marks a document and 1 anything else; type 1 later picks the sheet icon
            // and form title for the WeChat card.
            docItem.doctype = if (file.isDocumentType) 0 else 1
            IWeDoc.get().buildLinkMessage(docItem,
                object : ICommonLinkMessageCallback {
                    override fun onResult(responseCode: Int, linkMsg: LinkMessage) {
                        if (responseCode == 0) {
                            val link = StringUtil2.nullToEmpty(linkMsg.linkUrl)
                            Logger2.t(TAG, "onMenuShare onComplete link=", link)
                            // dismissProgress is called on both result branches, so the share flow
                            // always ends with the progress dismissed.
                            superActivity.dismissProgress()
                            var icon: Bitmap?
                            var title: String?
                            if (docItem.doctype == 1) {
                                icon = ImageLoader.getDefaultBitmap(R.drawable.wedoc_wechat_excel)
                                title = ResourceUtils.getString(R.string.tcnt_doc_form)
                            } else {
                                icon = ImageLoader.getDefaultBitmap(R.drawable.wedoc_wechat_doc)
                                title = ResourceUtils.getString(R.string.tcnt_doc_ducument)
                            }
                            // The suffix is appended as-is; for example, a link ending "?id=1"
                            // becomes "?id=1&from=weixin".
                            val webUrl: String = link + "&from=weixin"
                            ShareHelper.shareWebLink(activity, webUrl, StringUtil2.nullToEmpty(linkMsg.title), title, "", icon, false,
                                object : ShareHelper.ShareCallback() {
                                    // Success needs no feedback; only a failure shows a toast.
                                    override fun onSuccess() {}
                                    override fun onFail() {
                                        ToastUtil.showToastWithIcon(ResourceUtils.getString(R.string.share_failed), R.drawable.uikit_ic_remind_error)
                                    }
                                })
                        } else {
                            superActivity.dismissProgress()
                            ToastUtil.showToastWithIcon(ResourceUtils.getString(R.string.share_failed), R.drawable.uikit_ic_remind_error)
                        }
                    }
                })
        } else {
            // When the config flag is on, the size and server-state checks are skipped. When it is
            // off, canForwardFile must pass, and it shows its own dialog when it refuses.
            if (!AppConfig.ENABLE_DISK_FILE_FORWARD && !canForwardFile(activity, file)) {
                return
            }
            CloudDiskForwardManager.getInstance().doWechatShare(activity, file, AppConfig.ENABLE_DISK_FILE_FORWARD)
        }
    }

    private fun printFile(file: QyDiskFile, activity: Activity) {
        Logger2.d(TAG, "onPrint()", file.fileId)
        // Asks for a storage id for this file id, with the argument 2, before printing; the print
        // job is started with the returned id rather than the file id.
        QyDiskService.getService().ChangeStorageIdForDownload(file.fileId, 2,
            object : ICommonThreeStringCallback {
                override fun onResult(responseCode: Int, errMsg: String, storageId: String, ext: String) {
                    Logger2.t(TAG, "onPrint()->ChangeStorageIdForDownload()->onResult:", responseCode, errMsg, storageId, ext)
                    // Any non-zero code or empty storage id shows the no-such-file toast instead
                    // of printing.
                    if (responseCode == 0 && !StringUtils.isEmpty(storageId)) {
                        IPrint.get().print(activity as SuperActivity
                            , storageId
                            , file.objectId
                            , file.name
                            , 49
                            , file.fileSize
                            , 0L, null, null, null, null, null, null, null)
                    } else {
                        ToastUtil.showToast(R.string.disk_qydisk_no_such_file_error, 1)
                    }
                }
            })
    }

    private fun addToFavorites(file: QyDiskFile, activity: Activity) {
        if (!UserStatHelper.isContextValid(activity)) {
            return
        }
        // The report is sent before either branch runs, so it goes out even if adding to favorites
        // fails later.
        QyDiskService.getService().QyDiskReport(
            5,
            arrayOf(file.fileId))
        val docItem: QQDocItem
        if (file.isDocFile) {
            docItem = QQDocItem()
            docItem.docid = file.fileInfo.docId
            docItem.docShareCode = file.fileInfo.pinyinKey
            docItem.url = file.fileInfo.docUrl
            docItem.title = file.fileInfo.name
            docItem.creatorId = file.fileInfo.createrVid
            docItem.iscreator = file.fileInfo.createrVid == IAccount.get().currentVid
            docItem.doctype = if (file.isDocumentType) 0 else 1
            IWeDoc.get().buildLinkMessage(docItem,
                object : ICommonLinkMessageCallback {
                    override fun onResult(responseCode: Int, linkMsg: LinkMessage) {
                        if (responseCode == 0) {
                            // The link message is wrapped three times (as a child message, a real
                            // message for the creator, then a temp message), and only the last one
                            // is stored as the favorite.
                            val childMessage = IMsg.get().buildMessage(13, linkMsg)
                            val realMessage = IMsg.get().fillRealMessage(docItem.creatorId, childMessage)
                            val tempMessage = IMsg.get().buildTemp(realMessage)
                            ICollectionFile.get().addSingleFavoriteItem(tempMessage, activity, object : ResultCallback2<Int?>() {
                                override fun call(value: Int?) {
                                    // A null result counts as a failure, the same as any non-zero
                                    // value.
                                    if (value == null || value != 0) {
                                        ToastUtil.showToastWithIcon(ResourceUtils.getString(R.string.collection_favorites_failed), R.drawable.uikit_ic_remind_error)
                                    }
                                }
                            })
                        } else {
                            // A failed link build shows a network-error tip dialog rather than the
                            // favorites-failed toast.
                            DialogHelper.showTipDialog(activity, null, ResourceUtils.getString(R.string.msg_mgr_select_person_network_error_text), ResourceUtils.getString(R.string.ok), null)
                        }
                    }
                })
        } else {
            // Non-doc files go through the forward manager; the callback just returns true and
            // shows no feedback.
            CloudDiskForwardManager.getInstance().addCloudDiksFileToCollection(activity, file, object : ValueCallback<Int> {
                override fun call(value: Int): Boolean {
                    return true
                }
            })
        }
    }

    private fun forwardSingle(file: QyDiskFile, activity: Activity) {
        Logger2.d(TAG, "doSingleForward()")
        // The menu already hides forward for directories; this guard keeps direct calls from
        // forwarding one too.
        if (file.isDirectory) {
            return
        }
        // The selected file is recorded before either branch runs, so the forward manager holds it
        // while the contact picker is open.
        CloudDiskForwardManager.getInstance().setSelectedDiskFile(file)
        if (!file.isDocFile) {
            val getString = ResourceUtils.getString(R.string.disk_string_send_file_info, ResourceUtils.getString(R.string.disk_cloud_file))
            val title = getString + file.name
            // Reporting is enabled only when the forward flag is on and encryption is off.
            val enableReport = AppConfig.ENABLE_DISK_FILE_FORWARD && !EncryptHelper.IsEncryptEnable()
            CloudDiskForwardManager.buildForwardMessage(activity, file, enableReport, object : FileSelectListener {
                override fun onFileList(responseCode: Int, errMsg: String, fileList: List<MessageFileItem>) {
                    Logger2.d(TAG, "doSingleForward()->onBuildCloudDiskMessageItem:", responseCode, ResourceUtils.describe(fileList))
                    // On a non-zero code or an empty list nothing opens; otherwise only the first
                    // built message is set for forwarding.
                    if (responseCode == 0 && !ResourceUtils.isEmpty(fileList)) {
                        IMsg.get().setForwardMessage(fileList[0])
                        ISelectFactory.get().openSelectForMsgForwardSurpportMulti(activity, 257, 1, 0, 0, "",
                            null, title, null
                        )
                    }
                }
            })
        } else {
            val docItem = QQDocItem()
            docItem.docid = file.fileInfo.docId
            docItem.docShareCode = file.fileInfo.pinyinKey
            docItem.url = file.fileInfo.docUrl
            docItem.title = file.fileInfo.name
            docItem.creatorId = file.fileInfo.createrVid
            docItem.iscreator = file.fileInfo.createrVid == IAccount.get().currentVid
            docItem.doctype = if (file.isDocumentType) 0 else 1
            val title: CharSequence
            // The title prefix follows the doc type set just above: type 1 uses the smartsheet
            // link text and type 0 the docs link text, each followed by the doc title.
            if (docItem.doctype == 1) {
                title = TextUtils.concat(ResourceUtils.getString(R.string.share_smartsheet_link),
                    StringUtils.safeText(docItem.title))
            } else {
                title = TextUtils.concat(ResourceUtils.getString(R.string.share_tencentdocs_link),
                    StringUtils.safeText(docItem.title))
            }
            val intent = Intent()
            // The doc item is serialized to bytes under the key "QQDocItem", so the picker screen
            // reads it back from this Intent.
            intent.putExtra("QQDocItem", QQDocItem.toByteArray(docItem))
            ISelectFactory.get().openSelectForMsgForwardSurpportMulti(activity, 257, 1, 0, 0, null,
                null, title.toString(), intent
            )
        }
    }

    private fun renameFile(file: QyDiskFile, activity: Activity) {
        if (!UserStatHelper.isContextValid(activity)) {
            return
        }
        // The rename item is handled by recycleDelete on the file; errors and refresh follow the
        // same pattern as deleteFile.
        file.recycleDelete(activity, object : IQyDiskFile.Callback {
            override fun onResult(responseCode: Int, errMsg: String, file: IQyDiskFile?) {
                if (responseCode != 0) {
                    showErrorDialog(activity, errMsg)
                    return
                }
                if (activity is EnterpriseDiskSearchActivity) {
                    activity.refreshList()
                }
            }
        })
    }

    private fun moveToFolder(file: QyDiskFile, activity: Activity) {
        if (!UserStatHelper.isContextValid(activity)) {
            return
        }
        // The move-to-folder item is handled by recycleRecovery on the file, with the same error
        // and refresh handling.
        file.recycleRecovery(activity, object : IQyDiskFile.Callback {
            override fun onResult(responseCode: Int, errMsg: String, file: IQyDiskFile?) {
                if (responseCode != 0) {
                    showErrorDialog(activity, errMsg)
                    return
                }
                if (activity is EnterpriseDiskSearchActivity) {
                    activity.refreshList()
                }
            }
        })
    }

    private fun copyToCameraDir(sourceFile: String) {
        if (StringUtils.isEmpty(sourceFile)) {
            return
        }
        // Copying runs on a background thread, so the menu click returns at once and the result
        // arrives later as a toast.
        ThreadUtil.runOnBackground(Runnable {
            try {
                val picLocalDirPath = StorageUtils2.getSysCameraDirPath()
                val title = FileUtil.getFileName(sourceFile)
                // The camera directory path and the file name are joined with no separator added
                // between them.
                val destFile = "$picLocalDirPath$title"
                if (FileUtil.copyFile(sourceFile, destFile)) {
                    // Only after a successful copy is the media scanner refreshed for the new path
                    // and the success toast shown.
                    StorageUtils2.refreshMediaScanner(destFile, ResourceUtils.appContext)
                    ToastUtil.showTextToast(ResourceUtils.getString(R.string.msg_picture_save_to_local_ok), 1)
                } else {
                    ToastUtil.showTextToast(ResourceUtils.getString(R.string.msg_picture_save_to_local_failed), 1)
                }
            } catch (t: Throwable) {
                // An exception is only logged, so in that case the user sees neither toast.
                Logger2.e(TAG, "goSaveFile: ", t)
            }
        })
    }

    private fun canForwardFile(activity: Activity, file: QyDiskFile): Boolean {
        // The limit is checked against dataSize, not fileSize, which printFile uses.
        val fileSize = file.dataSize
        val fileID = file.fileId
        val state = IFileDownload.get().getFileState(fileID, file.name, fileSize, null)
        // The limit is 10 × 1024 × 1024 = 10485760 bytes; a file of exactly that size passes, one
        // more byte fails.
        if (fileSize > 10 * 1024 * 1024) {
            DialogHelper.showAlertDialog(activity, ResourceUtils.getString(R.string.file_too_large_to_forward, 10L), null, ResourceUtils.getString(R.string.ok),
                null, DialogInterface.OnClickListener { dialog, which -> })
            return false
        }

        // Any state other than 257 blocks forwarding. The dialog's positive button (which == -1)
        // opens the file through openFileItem, but this method returns false without waiting for
        // the user's choice.
        if (state != 257) {
            DialogHelper.showAlertDialog(activity, ResourceUtils.getString(R.string.can_not_send_file_which_is_not_on_server),
                null, ResourceUtils.getString(R.string.ok), ResourceUtils.getString(R.string.cancel),
                DialogInterface.OnClickListener { dialog, which ->
                    if (which == -1) {
                        openFileItem(file.fileInfo, activity)
                    }
                })
            return false
        }
        return true
    }

    private fun showErrorDialog(activity: Activity, errMsg: String) {
        // Shows the server's message text with a single OK button whose listener does nothing.
        DialogHelper.showMessageDialog(activity, null, errMsg, ResourceUtils.getString(R.string.ok),
            null, DialogInterface.OnClickListener { dialog, which -> })
    }

    fun openFileItem(fileItem: CloudDiskProto.FileInfo, activity: Activity) {
        // The name is trimmed after nulls become empty, so a null name falls through to showFile.
        val fileName = StringUtils.trim(StringUtil2.nullToEmpty(fileItem.name))
        val qyDiskFile = QyDiskFile.fromFileInfo(fileItem)
        // The image test uses the trimmed info name, while the preview test uses the extension of
        // the built file's name.
        if (FileUtil.isImageFile(StringUtils.trim(fileName))) {
            val copyFileName = FileUtil.getFileExtension(qyDiskFile.name)
            if (IFileDownload.get().isImageTypeCanPreview(copyFileName)) {
                // Previewable images open in the image viewer with a one-element list; all other
                // files, including images that cannot be previewed, go to showFile below.
                QyDiskUtil.showImage(activity, qyDiskFile, listOf(qyDiskFile), false, 17, 259)
                return
            }
        }
        QyDiskUtil.showFile(activity, qyDiskFile, false, 17, true, 259)
    }
}
