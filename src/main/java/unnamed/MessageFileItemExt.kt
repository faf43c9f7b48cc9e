package unnamed

/**
 * The name and size that a message's file message carries (empty when there is none). An
 * extension, since the message items' own getFileInfo() answers the file message itself.
 */
val MessageFileItem.fileInfo: FileNameSize
    get() {
        val fileMessage = this.fileMessage ?: return FileNameSize("", 0)
        return FileNameSize(StringUtil2.toStringSafely(fileMessage.fileName), fileMessage.size)
    }

/** The name and size of the file as a favourite holds it. */
val MessageFileItem.collectFileInfo: FileNameSize
    get() = FileNameSize(fileName, fileSize)
