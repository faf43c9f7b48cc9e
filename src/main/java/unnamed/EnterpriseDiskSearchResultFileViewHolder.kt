/*
 * Binds one disk search result row and decides what tapping it does. bind fills the header, name,
 * subtitle, size and time views, then sets the click routing. Rows with a space id open the file
 * menu unless the space auth is 1. Scenes 8 and 10 go through chooseFileForSelection, which turns
 * the file into a message item asynchronously, asks for confirmation and hands the result to
 * returnSelectedFile. All other rows open a preview. The host must be an
 * EnterpriseDiskSearchActivity, because several methods cast activity to it, and boundItem is
 * shared with the asynchronous owner lookup.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rockerhieu.emojicon.EmojiconTextView
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.contact.api.IUserManager
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.callback.IGetUserByIdCallback
import com.tencent.wework.foundation.logic.QyDiskService
import com.tencent.wework.msg.api.IFileDownload
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params
import com.tencent.wework.wedoc.api.IWeDoc
import java.io.Serializable

@KeepAnnotation
class EnterpriseDiskSearchResultFileViewHolder(parent: ViewGroup) : FileViewHolderBase(LayoutInflater.from(parent.context).inflate(2131495442, parent, false)) {
    val TAG: String = "EnterpriseDiskSearchResultFileViewHolder"
    /**
     * Item most recently passed to bind. The owner-lookup callback compares against it by
     * identity, so a reply that arrives after this holder was rebound to another item does not
     * overwrite the new row's subtitle.
     */
    private var boundItem: SearchResultFileItem? = null

    private fun bindPreviewClick(searchResultFileItem: SearchResultFileItem) {
        // The menu opens for the item captured here; each bind sets a new listener that replaces
        // the previous one.
        this.itemView.findViewById<ImageView>(R.id.jh).setOnClickListener(View.OnClickListener { DiskFileOpener.showFileMenu(QyDiskFile.fromFileInfo(searchResultFileItem.fileItem), activity) })
    }

    /**
     * Checks the host's size limit first, then builds a forward message and shows a confirm dialog
     * once it resolves. For example, with the limit enabled and sizeLimit 10, a fileSize of 11
     * shows the limit message and stops, while 10 passes because the test is strictly greater.
     */
    private fun chooseFileForSelection(file: QyDiskFile) {
        // Throws ClassCastException if the hosting activity is any other type.
        val enterpriseDiskSearchActivity: EnterpriseDiskSearchActivity = this.activity as EnterpriseDiskSearchActivity
        val params: QyDiskFragmentActivity_Params? = enterpriseDiskSearchActivity.getDiskParams()
        if (params != null && params.sizeLimitEnabled && file.fileSize > params.sizeLimit) {
            DialogHelper.showMessageDialog(enterpriseDiskSearchActivity, null, params.sizeLimitMessage, ResourceUtils.getString(R.string.a4s), null, null)
        } else {
            // The deferred bridges the forward callback to the UI: resolve runs the done listener
            // with the message item, and reject runs CgiErrorDialogCallback. Both listeners are
            // attached before buildForwardMessage starts.
            val deferred = DeferredResult<MessageFileItem, CgiError, Any>()
            deferred.done(DoneListener<MessageFileItem> { messageItem ->
                val dialog: PromptDialog = PromptDialog.Builder()
                    .setAdapter(object : ViewHolderAdapter<SimpleViewHolder>() {
                        override fun bind(viewHolder: SimpleViewHolder) {
                            val photoImageView: PhotoImageView = viewHolder.view(R.id.l6) as PhotoImageView
                            val maskView: ImageView = viewHolder.view(R.id.js) as ImageView
                            QyDiskThumbLoader.loadThumb(file, photoImageView, maskView)
                            val fileNameView: TextView = viewHolder.view(R.id.bze) as TextView
                            fileNameView.text = file.getName()
                            val fileSizeView: TextView = viewHolder.view(R.id.bzo) as TextView
                            // Document files hide the size line instead of showing a formatted
                            // size.
                            if (!file.isDocFile()) {
                                fileSizeView.text = FileUtil.formatFileSize(file.totalSize)
                            } else {
                                fileSizeView.visibility = View.GONE
                            }
                        }

                        override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder {
                            return SimpleViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131495439, parent, false))
                        }
                    })
                    .build(this.activity)
                // A configured confirm text replaces the default one
                var positiveText: String = ResourceUtils.getString(R.string.a4s)
                if (params != null && !StringUtil2.isEmpty(params.title)) {
                    positiveText = params.title
                }
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText)
                    .setButton(DialogInterface.BUTTON_NEGATIVE, ResourceUtils.getString(2131823783))
                    .setButtonListener(DialogInterface.OnClickListener { dialogInterface, which ->
                        dialogInterface.dismiss()
                        // Either button dismisses the dialog; only the positive one returns the
                        // file, so negative just closes it.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            returnSelectedFile(messageItem, enterpriseDiskSearchActivity)
                        }
                    })
                dialog.show()
            }).fail(CgiErrorDialogCallback(enterpriseDiskSearchActivity))
            // The flag argument is true only when disk forwarding is enabled in config, encryption
            // is off, and params exist with an uploadSpaceId above 0.
            CloudDiskForwardManager.buildForwardMessage(this.activity, file, AppConfig.ENABLE_DISK_FILE_FORWARD && !EncryptHelper.IsEncryptEnable() && params != null && params.uploadSpaceId > 0, object : FileSelectListener {
                override fun onFileList(errcode: Int, tmpFilePath: String?, messageItemList: List<MessageFileItem>?) {
                    // Only the first reply counts; once the deferred is resolved or rejected,
                    // later calls are ignored.
                    if (!deferred.isPending()) {
                        return
                    }
                    // A nonzero errcode rejects with a server error carrying that code, which the
                    // fail callback turns into a dialog.
                    if (errcode != 0) {
                        Logger2.warn(TAG, "callbackSelectFile interrupt, errcode=", errcode)
                        deferred.reject(CgiError.serverError(errcode))
                        return
                    } else if (messageItemList.isNullOrEmpty()) {
                        Logger2.warn(TAG, "callbackSelectFile interrupt, empty messageItemList")
                        deferred.reject(CgiError.makeExcept(1, "empty messageItemList"))
                        return
                    } else {
                        // Only the first message item is used; any further items are ignored.
                        val messageItem: MessageFileItem = messageItemList.get(0)
                        deferred.resolve(messageItem)
                    }
                }
            })
        }
    }

    /**
     * Only image-named files without a space id get a real thumbnail. For example, "a.png" with an
     * empty spaceId loads the thumbnail, while the same name with a spaceId, or "a.txt", shows the
     * static type icon and hides the mask view.
     */
    private fun loadThumbnail(searchResultFileItem: SearchResultFileItem, photoImageView: PhotoImageView, imageView: ImageView) {
        // fileItem is asserted non-null here and throws if it is missing.
        val fileName: String = StringUtil2.nullToEmpty(searchResultFileItem.fileItem!!.name)
        if (ResourceUtils.getLength(searchResultFileItem.fileItem!!.spaceId) > 0 || !FileUtil.isImageFile(StringUtils.trim(fileName))) {
            photoImageView.setImageResource(QyDiskFile.fromFileInfo(searchResultFileItem.fileItem).getTypeImageResource())
            imageView.visibility = View.GONE
            return
        }
        QyDiskUtil.updateThumbImageView(QyDiskFile.fromFileInfo(searchResultFileItem.fileItem), photoImageView)
    }

    /**
     * Puts one file descriptor under "tempFilePaths" and its size, as a string, under
     * "tempFileSizes". The select callback, if any, receives the message item first. Any Throwable
     * it raises is caught, so the result is still set and the activity still finishes.
     */
    private fun returnSelectedFile(messageItem: MessageFileItem, enterpriseDiskSearchActivity: EnterpriseDiskSearchActivity) {
        val intent: Intent = Intent()
        val arrayList: ArrayList<Any> = ArrayList<Any>(1)
        arrayList.add(FileItemFactory.create(messageItem.getContentType(), messageItem.getFileId(), messageItem.getName(), messageItem.getFileSize(), messageItem.getMd5()))
        val arrayList2: ArrayList<String> = ArrayList<String>(1)
        arrayList2.add(messageItem.getFileSize().toString())
        intent.putExtra("tempFilePaths", arrayList as Serializable)
        intent.putExtra("tempFileSizes", arrayList2 as Serializable)
        try {
            val selectCallback: SelectFromContactsController_FuncInterface? = enterpriseDiskSearchActivity.getSelectCallback()
            if (selectCallback != null) {
                selectCallback.onCallback(this.activity, *arrayOf(messageItem))
            }
        } catch (th: Throwable) {
        }

        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1, intent)
        this.activity.finish()
    }

    /**
     * Data that is not a SearchResultFileItem is ignored and leaves the row's previous contents in
     * place. Otherwise the layout takes one of two forms. With a space id, the subtitle comes from
     * the space name and recycle time, and auth picks the string and the side icon. Without one,
     * it shows the owner name, size and modify time.
     */
    override fun bind(data: NamedAdapterItem) {
        if (data !is SearchResultFileItem) {
            return
        }
        val searchResultFileItem: SearchResultFileItem = data
        boundItem = searchResultFileItem
        val enterpriseDiskSearchActivity: EnterpriseDiskSearchActivity = this.activity as EnterpriseDiskSearchActivity
        // The header block is visible only for items flagged isHeaderShown; its label is set every
        // time it is shown.
        if (searchResultFileItem.isHeaderShown) {
            this.itemView.findViewById<LinearLayout>(R.id.jsz).visibility = View.VISIBLE
            this.itemView.findViewById<ConfigurableTextView>(R.id.bzg).visibility = View.VISIBLE
            this.itemView.findViewById<ConfigurableTextView>(R.id.bzg).text = ResourceUtils.getString(R.string.a17)
        } else {
            this.itemView.findViewById<LinearLayout>(R.id.jsz).visibility = View.GONE
        }
        this.itemView.findViewById<ConfigurableTextView>(R.id.bze).text = StringUtil2.nullToEmpty(searchResultFileItem.fileItem!!.name)
        val spaceId: String = StringUtil2.nullToEmpty(searchResultFileItem.fileItem!!.spaceId)
        if (!StringUtils.isEmpty(spaceId)) {
            val spaceName: String = QyDiskService.getService()!!.GetSpaceNameById(spaceId)
            // recycleRemainSeconds is converted to milliseconds, so 90 becomes 90000. Zero or a
            // negative value leaves the description empty.
            val remainTime: Long = searchResultFileItem.fileItem!!.recycleRemainSeconds * 1000
            var recycleFileDeltaTimeDesc = ""
            if (remainTime > 0) {
                recycleFileDeltaTimeDesc = QyDiskUtil.getRecycleFileDeltaTimeDesc(remainTime)
            }
            val spaceAuth: Int = QyDiskService.getService()!!.GetSpaceAuthById(spaceId)
            // The subtitle is hidden only when both parts are empty; otherwise both are formatted
            // in, even if one of them is empty.
            if (StringUtils.isEmpty(spaceName) && StringUtils.isEmpty(recycleFileDeltaTimeDesc)) {
                this.itemView.findViewById<EmojiconTextView>(R.id.bzi).visibility = View.GONE
            } else {
                if (spaceAuth == 1) {
                    this.itemView.findViewById<EmojiconTextView>(R.id.bzi).text = ResourceUtils.getString(R.string.a60, spaceName, recycleFileDeltaTimeDesc)
                } else {
                    this.itemView.findViewById<EmojiconTextView>(R.id.bzi).text = ResourceUtils.getString(R.string.a2w, spaceName, recycleFileDeltaTimeDesc)
                }
                this.itemView.findViewById<EmojiconTextView>(R.id.bzi).visibility = View.VISIBLE
            }
            if (spaceAuth == 1) {
                this.itemView.findViewById<ImageView>(R.id.jh).visibility = View.GONE
                this.itemView.findViewById<View>(2131298775).visibility = View.VISIBLE
            } else {
                this.itemView.findViewById<View>(2131298775).visibility = View.GONE
                this.itemView.findViewById<ImageView>(R.id.jh).visibility = View.VISIBLE
            }
        } else {
            // The owner is cached on the item, so the lookup runs only while it is null. The
            // subtitle is set only when errCode is 0 and at least one user comes back; until then
            // it keeps whatever text it had.
            if (searchResultFileItem.owner == null) {
                IUserManager.get().getUserByIdWithScene(longArrayOf(searchResultFileItem.fileItem!!.updateVid), 4, 0L, IGetUserByIdCallback { errCode, userList ->
                    if (errCode == 0 && userList != null && userList.size >= 1) {
                        searchResultFileItem.owner = userList[0]
                        // Identity check against boundItem so a recycled holder is not updated
                        // with another item's owner.
                        if (boundItem === searchResultFileItem) {
                            this.itemView.findViewById<EmojiconTextView>(R.id.bzi).text = searchResultFileItem.owner!!.displayName
                        }
                    }
                })
            } else {
                this.itemView.findViewById<EmojiconTextView>(R.id.bzi).text = searchResultFileItem.owner!!.displayName
            }
            // Folders show a fixed string in place of a size, inside the same surrounding format.
            if (!QyDiskUtil.isFolder(searchResultFileItem.fileItem)) {
                this.itemView.findViewById<EmojiconTextView>(R.id.bzo).text = ResourceUtils.getString(R.string.a2d, FileUtil.formatFileSize(searchResultFileItem.fileItem!!.size))
            } else {
                this.itemView.findViewById<EmojiconTextView>(R.id.bzo).text = ResourceUtils.getString(R.string.a2d, ResourceUtils.getString(R.string.cvy))
            }
            // modifyTime is in seconds and is converted to milliseconds. If formatting yields an
            // empty string, the time view keeps its earlier text.
            val modifyTimeDesc: String? = DurationFormatter.format(searchResultFileItem.fileItem!!.modifyTime * 1000L, false, true)
            if (!StringUtils.isEmpty(modifyTimeDesc)) {
                this.itemView.findViewById<ConfigurableTextView>(R.id.bzc).text = ResourceUtils.getString(R.string.a14, modifyTimeDesc)
            }
        }
        this.itemView.findViewById<View>(R.id.k5).visibility = View.VISIBLE
        val photoImageView: PhotoImageView = this.itemView.findViewById<PhotoImageView>(R.id.l6)
        val imageView: ImageView = this.itemView.findViewById<ImageView>(R.id.js)
        loadThumbnail(searchResultFileItem, photoImageView, imageView)
        // Routing order is fixed. A space id wins first: auth other than 1 opens the menu, and
        // auth 1 does nothing. Next, scenes 8 or 10 start selection. Everything else is reported
        // and previewed. spaceId is captured from this bind call.
        this.itemView.setOnClickListener(View.OnClickListener {
            if (!StringUtils.isEmpty(spaceId)) {
                // Auth is read again at click time rather than reusing the value from bind, so the
                // current value decides.
                if (QyDiskService.getService()!!.GetSpaceAuthById(spaceId) != 1) {
                    DiskFileOpener.showFileMenu(QyDiskFile.fromFileInfo(searchResultFileItem.fileItem), this.activity)
                }
            } else if (enterpriseDiskSearchActivity.getSceneType() == 8 || enterpriseDiskSearchActivity.getSceneType() == 10) {
                chooseFileForSelection(QyDiskFile.fromFileInfo(searchResultFileItem.fileItem))
            } else {
                QyDiskService.getService()!!.QyDiskReport(3, null)
                val fileName: String = StringUtils.trim(StringUtil2.nullToEmpty(searchResultFileItem.fileItem!!.name))
                val file: QyDiskFile = QyDiskFile.fromFileInfo(searchResultFileItem.fileItem)
                // An image opens in the image viewer only if its extension can be previewed;
                // otherwise it falls through to the doc or file path below.
                if (FileUtil.isImageFile(StringUtils.trim(fileName))) {
                    if (IFileDownload.get().isImageTypeCanPreview(FileUtil.getFileExtension(file.getName()))) {
                        QyDiskUtil.showImage(this.activity, file, listOf(file), false, 17, 259)
                        return@OnClickListener
                    }
                }
                if (file.isDocFile()) {
                    // Documents open in the doc preview with their docUrl, and a null URL is
                    // passed as empty.
                    enterpriseDiskSearchActivity.startActivity(IWeDoc.get().createIntentForTcntDoc_TcntDocPreviewActivity(enterpriseDiskSearchActivity, StringUtil2.nullToEmpty(file.fileInfo.docUrl), 0L))
                } else {
                    QyDiskUtil.showFile(this.activity, file, false, 17, true, 259)
                }
            }
        })
        // The preview button is decided last. Rows with a space id show it only when auth is not
        // 1. Rows without one show it only in scene 0.
        if (!StringUtils.isEmpty(spaceId)) {
            if (QyDiskService.getService()!!.GetSpaceAuthById(spaceId) != 1) {
                this.itemView.findViewById<ImageView>(R.id.jh).visibility = View.VISIBLE
                bindPreviewClick(searchResultFileItem)
                return
            }
            this.itemView.findViewById<ImageView>(R.id.jh).visibility = View.GONE
        } else if (enterpriseDiskSearchActivity.getSceneType() == 0) {
            this.itemView.findViewById<ImageView>(R.id.jh).visibility = View.VISIBLE
            bindPreviewClick(searchResultFileItem)
        } else {
            this.itemView.findViewById<ImageView>(R.id.jh).visibility = View.GONE
        }
    }

    /**
     * Shows the generic failure message. In non-publish builds the error code is appended, so
     * message M with errcode 5 becomes "M [5]", and if formatting throws the plain message is
     * kept.
     */
    @KeepAnnotation
    private class CgiErrorDialogCallback(private val enterpriseDiskSearchActivity: EnterpriseDiskSearchActivity) : FailListener<CgiError> {

        override fun onFail(cgiError: CgiError) {
            var message: String = ResourceUtils.getString(R.string.ncl)
            if (!AppConfig.IS_PUBLISH) {
                val str: String = "%1\$s [%2\$d]"
                message = try {
                    String.format(str, message, cgiError.errcode)
                } catch (e: Exception) {
                    message
                }
            }
            DialogHelper.showMessageDialog(this.enterpriseDiskSearchActivity, null, message, ResourceUtils.getString(R.string.a4s), null, null)
        }
    }
}
