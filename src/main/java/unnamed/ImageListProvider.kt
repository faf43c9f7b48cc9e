package unnamed

/**
 * The image attachments that one screen lists, shared by its rows through ServiceLocator2, so
 * that a tap on one pages through all of them.
 */
class ImageListProvider {
    var imageItems: List<AttachInfo> = emptyList()
}
