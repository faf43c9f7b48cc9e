/*
 * Derives display fields for a file attachment from a MessageFileItem. Each field reads either
 * fileInfo or collectFileInfo, depending on isFileMessage (contentType 7). message must be
 * assigned before any derived property is read, or lateinit throws. filename and filesize are
 * lazy, so they keep the values from the first read even if message changes later.
 */
package unnamed

import com.tencent.pb.collectionfile.api.ICollectionFile
import com.tencent.wework.enterprise.notification.common.cells.IndexType
import com.tencent.wework.msg.api.IFileDownload

class AttachInfo() {

    lateinit var message: MessageFileItem
    var indexType: IndexType = IndexType.UNSPECIFIED

    /**
     * Maps the file type to a pop-up type image and then to its preview resource. The result is
     * recomputed on every read.
     */
    val previewResId: Int
        get() = IFileDownload.get().switchToPreviewResource(
            ICollectionFile.get().getPopFileTypeImageResource(message.fileType)
        )

    val filename: String by lazy {
        if (isFileMessage) {
            message.fileInfo.filename
        } else {
            message.collectFileInfo.filename
        }
    }

    val isFileMessage: Boolean
            get() = 7 == message.contentType


    /**
     * size just returns filesize.
     */
    val size: Long
        get() = filesize

    val filesize: Long by lazy {
        if (isFileMessage)
            message.fileInfo.filesize
        else
            message.collectFileInfo.filesize
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachInfo) return false
        return try {
            val localInfo = message.message.info
            val remoteInfo = other.message.message.info
            // Two instances are equal when their info objects are equal or their content arrays
            // match element by element. Any exception, such as an unset message, yields false.
            localInfo == remoteInfo || java.util.Arrays.equals(localInfo.content, remoteInfo.content)
        } catch (e: Exception) {
            false
        }
    }

    val displayName: String
        get() {
            val name = filename

            // The fallback order is filename, then message content, then a string resource chosen
            // by isFileMessage. For example, an empty filename with content "abc" gives "abc".
            return if (name.isEmptyText()) {
                val content = message.content

                if (content.isNullOrEmpty()) {
                    if (isFileMessage) ResourceUtils.getString(R.string.local_toast_unknown_file)
                    else ResourceUtils.getString(R.string.search_file_not_downloaded)
                } else {
                    content.toString()
                }
            } else {
                name
            }
        }

    /**
     * Returns message.url for contentType 7 messages and null for all others.
     */
    val url: String?
        get() {
            if (isFileMessage) {
                return if (message.contentType == 7) {
                    message.url
                } else {
                    null
                }
            }
            return null
        }
}
